/*
 * Null-tolerant List helpers that treat a null list like an empty one and use element equals for
 * lookups.
 */
package com.beltavo.voicebase.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

  /**
   * 获取列表中与给定对象相等的元素
   * @param objects 列表
   * @param newObj 某个对象
   * @return 列表中的元素，不存在时返回 null
   */
  public static <T> T getObj(List<T> objects, T newObj) {
    if (newObj == null || objects == null) return null;
    int index = objects.indexOf(newObj);
    if (index < 0) return null;
    // Returns the stored element, which may be a different instance that is only equal to newObj.
    return objects.get(index);
  }

  public static <T> int getPosition(List<T> objects, T newObj){
    // Returns -1 both for null input and when no element is equal to newObj.
    if (newObj == null || objects == null) return -1;
    return objects.indexOf(newObj);
  }

  public static <T> int getLastPosition(List<T> objects, T newObj){
    if (newObj == null || objects == null) return -1;
    return objects.lastIndexOf(newObj);
  }

  public static boolean isEmpty(List objects) {
    return objects == null || objects.size() <= 0;
  }

  public static boolean equals(List objects1, List objects2) {
    // A null list and an empty list count as equal.
    if (isEmpty(objects1) && isEmpty(objects2)){
      return true;
    } else if (getSize(objects1) != getSize(objects2)){
      return false;
    } else {
      // Sizes match at this point, so every index is valid in both lists. Order matters, so [1, 2]
      // and [2, 1] are not equal.
      for (int i = 0; i < objects1.size(); i++) {
        if (!objects1.get(i).equals(objects2.get(i))){
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Returns true if any element of ids is also in follows, and false if either list is null or
   * empty.
   */
  public static boolean isContains(List ids, List follows){
    if (isEmpty(ids) || isEmpty(follows)){
      return false;
    }
    for (Object id : ids){
      if (follows.contains(id)){
        return true;
      }
    }
    return false;
  }

  /**
   * 替换列表中的指定对象
   * @param index 列表索引
   * @param objects 列表
   * @param newObj 新替换的对象
   */
  public static <T> void replace(int index, List<T> objects, T newObj){
    // index must already be in range, because remove throws otherwise. The list ends with the same
    // size it started with.
    objects.remove(index);
    objects.add(index, newObj);
  }

  public static int getSize(List objects){
    if (isEmpty(objects)) {
      return 0;
    }
    return objects.size();
  }

  /**
   * On null or empty input the same reference comes back, null included. For size 5, (2, 9) is
   * clamped to elements 2..4, and startIndex 5 gives a new empty list. Otherwise the result is a
   * view backed by objects, so changes to either one show in both.
   */
  public static <T> List<T> subList(List<T> objects, int startIndex, int endIndex) {
    if (isEmpty(objects)){
      return objects;
    }
    int size = objects.size();
    if (startIndex > size - 1){
      return new ArrayList<>();
    }
    if (endIndex > size){
      return objects.subList(startIndex, size);
    } else {
      return objects.subList(startIndex, endIndex);
    }
  }
}
