/*
 * Mall keywords in one string list; the getter returns the list itself, not a copy.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class MallKeyWords {
    private List<String> keyWords;

    public List<String> getKeyWords() {
        return keyWords;
    }
}
