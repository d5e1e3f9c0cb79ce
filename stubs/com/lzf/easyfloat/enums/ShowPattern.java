// Stands in for EasyFloat 1.3's ShowPattern: ALL_TIME makes an app float, outliving the activity.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    ALL_TIME
}
