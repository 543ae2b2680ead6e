/*
 * Checks PinyinUtils on mixed text. toPinyin writes each Chinese character as its readings, with
 * several readings joined by commas, keeps Latin and digit runs whole, drops punctuation, and ends
 * every token with a space. Initials, per-character reading segments, greedy splitting of
 * run-together pinyin, and detection of Chinese characters are each checked on short inputs.
 */
package com.nd.hilauncherdev.kitset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinUtilsTest {

    @Test
    public void readsCharactersOfEveryTableAndKeepsLatinRuns() {
        // one character from each of the five reading tables, a Latin run, and a mark that is
        // dropped
        assertEquals("zhong ying yong teng xun QQ yin le,yue 2012 ", PinyinUtils.toPinyin("中应用腾讯QQ音乐2012!"));
        // Null input gives an empty string, not null.
        assertEquals("", PinyinUtils.toPinyin(null));
        // initials take the first reading of each character and the first letter of each run
        assertEquals("Qylzq", PinyinUtils.toPinyinInitials("QQ音乐 重庆"));
        assertArrayEquals(new String[][]{{"zhong", "chong"}, {"a"}}, PinyinUtils.toPinyinSegments("重a"));
        // Empty input gives null rather than an empty array.
        assertNull(PinyinUtils.toPinyinSegments(""));
    }

    @Test
    public void splitsRunTogetherPinyinIntoSyllables() {
        assertArrayEquals(new String[]{"zhong", "guo", "ren"}, PinyinUtils.splitWords("zhongguoren"));
        // the split is greedy: the longest syllable wins
        assertArrayEquals(new String[]{"xian"}, PinyinUtils.splitWords("xian"));
        // Each syllable here is the longest that still leaves a valid split: wo, bu, zhi, dao.
        assertArrayEquals(new String[]{"wo", "bu", "zhi", "dao"}, PinyinUtils.splitWords("wobuzhidao"));
        assertTrue(PinyinUtils.containsChinese("QQ音乐"));
        assertFalse(PinyinUtils.containsChinese("QQ"));
    }
}
