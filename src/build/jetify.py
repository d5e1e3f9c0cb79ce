#!/usr/bin/env python3
"""Rewrites the support-library class names in a jar's classes to their AndroidX names, in place (what
Gradle's jetifier does for a pre-AndroidX AAR). Only the constant pools' UTF-8 entries change."""
import struct
import sys
import zipfile

MAP = [  # (support prefix, AndroidX prefix), longest first where one is a prefix of another
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            if b"android/support/" in text:
                for old, new in MAP:
                    text = text.replace(old.encode(), new.encode())
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


def main(path):
    with zipfile.ZipFile(path) as jar:
        entries = [(info, jar.read(info)) for info in jar.infolist()]
    if not any(info.filename.endswith(".class") and b"android/support/" in data for info, data in entries):
        return
    with zipfile.ZipFile(path, "w", zipfile.ZIP_DEFLATED) as jar:
        for info, data in entries:
            jar.writestr(info, rewrite(data) if info.filename.endswith(".class") else data)


if __name__ == "__main__":
    main(sys.argv[1])
