/*
 * Checks WordsSearchEx2's masking: every character of every keyword found becomes an asterisk,
 * empty and null keywords in the list are tolerated, and a second SetKeywords call replaces the
 * first list instead of adding to it.
 */
package com.beltavo.voicebase;

import static org.junit.Assert.assertEquals;

import com.beltavo.voicebase.words.WordsSearchEx2;

import org.junit.Test;

import java.util.Arrays;

public class WordsSearchEx2Test {

    @Test
    public void masksEveryCharacterOfEveryWordFound() {
        WordsSearchEx2 search = new WordsSearchEx2();
        search.SetKeywords(Arrays.asList("中国", "中国人", "he", "she", "hers", "", null));

        // nested words, words found through a shorter suffix, overlapping words, none at all
        assertEquals("我是***啊", search.Replace("我是中国人啊"));
        // In "ushers", "she", "he" and "hers" together cover characters 1 to 5, so five asterisks
        // follow the untouched "u".
        assertEquals("u*****", search.Replace("ushers"));
        assertEquals("a**t", search.Replace("ahet"));
        assertEquals("你好", search.Replace("你好"));
    }

    @Test
    public void newKeywordsReplaceTheOldOnes() {
        WordsSearchEx2 search = new WordsSearchEx2();
        search.SetKeywords(Arrays.asList("坏蛋"));
        search.SetKeywords(Arrays.asList("笨蛋"));

        // Only 笨蛋 from the second list is masked; 坏蛋 from the first list passes unchanged.
        assertEquals("坏蛋**", search.Replace("坏蛋笨蛋"));
    }
}
