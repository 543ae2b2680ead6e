/*
 * Converts Chinese text to pinyin and splits pinyin strings into syllables. Each character in
 * U+4E00..U+9FA5 is looked up by offset in one of five reading tables, ASCII letters and digits
 * pass through as runs, and everything else is dropped. toPinyin joins the readings into one
 * string, while toPinyinSegments keeps each character's alternatives apart for toPinyinInitials.
 * segmentWithSeparator and splitWords cut pinyin greedily at the point where it stops being a
 * prefix of a PinyinWordDict word.
 */
package com.nd.hilauncherdev.kitset;

import com.nd.hilauncherdev.kitset.pinyin.PinyinDictFourth;
import com.nd.hilauncherdev.kitset.pinyin.PinyinDictPrimary;
import com.nd.hilauncherdev.kitset.pinyin.PinyinDictSecond;
import com.nd.hilauncherdev.kitset.pinyin.PinyinDictThird;
import com.nd.hilauncherdev.kitset.pinyin.PinyinTable;
import com.nd.hilauncherdev.kitset.pinyin.PinyinWordDict;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinUtils {
    public static String[] dictionary = null;
    /**
     * Follows each table reading in toPinyin; segmentWithSeparator's parameter of the same name
     * hides this field.
     */
    public static String separator = " ";
    /**
     * Divides the alternative readings held in one table entry.
     */
    public static char listSeparator = ',';

    /**
     * The five ranges cover U+4E00..U+9FA5 with 4199, 4200, 4200, 4200 and 4103 characters, and
     * rangeEnd is inclusive. The table index is the code minus its range start, so 0x5E68 maps to
     * dict2[1].
     */
    private static int rangeStart1 = 0x4E00; // 19968
    private static int rangeStart2 = 0x5E67; // 24167
    private static int rangeStart3 = 0x6ECF; // 28367
    private static int rangeStart4 = 0x7F37; // 32567
    private static int rangeStart5 = 0x8F9F; // 36767
    private static int rangeEnd = 0x9FA5; // 40869

    /**
     * Empty input gives "". Characters that are neither in the CJK range nor in [0-9a-zA-Z] are
     * skipped, and a table entry is appended whole, including any listSeparator inside it.
     */
    public static String toPinyin(String str) {
        if (!StringUtils.isEmpty((CharSequence) str)) {
            String[] dict1 = PinyinDictPrimary.getReadings();
            String[] dict2 = PinyinDictSecond.getReadings();
            String[] dict3 = PinyinDictThird.getReadings();
            String[] dict4 = PinyinDictFourth.getReadings();
            String[] table = PinyinTable.getReadings();

            StringBuilder pinyin = new StringBuilder();
            int size = str.length();
            for (int i = 0; i < size; ++i) {
                char ch = str.charAt(i);
                char ch2 = str.charAt(i);
                if (ch2 >= rangeStart1 && ch2 < rangeStart2) {
                    pinyin.append(dict1[ch2 - rangeStart1]).append(separator);
                } else if (ch2 >= rangeStart2 && ch2 < rangeStart3) {
                    pinyin.append(dict2[(ch2 - rangeStart2)]).append(separator);
                } else if (ch2 >= rangeStart3 && ch2 < rangeStart4) {
                    pinyin.append(dict3[ch2 - rangeStart3]).append(separator);
                } else if (ch2 >= rangeStart4 && ch2 < rangeStart5) {
                    pinyin.append(dict4[ch2 - rangeStart4]).append(separator);
                } else if (ch2 >= rangeStart5 && ch2 <= rangeEnd) {
                    pinyin.append(table[(ch2 - rangeStart5)]).append(separator);
                } else if (isLatinLetterOrDigit(ch)) {
                    pinyin.append(ch);
                    while (i < size - 1) {
                        ++i;
                        ch = str.charAt(i);
                        if (isLatinLetterOrDigit(ch)) {
                            pinyin.append(ch);
                        } else {
                            pinyin.append(separator);
                            --i;
                            break;
                        }
                    }
                }
            }
            return pinyin.toString();
        } else {
            return "";
        }
    }

    /**
     * The current piece grows while it is still a dictionary prefix. Once it is not, the piece
     * minus its last character is emitted and a new piece starts at that character. With words
     * "ni" and "hao", "nihao" fails at "nih" and emits "ni"; the new piece then grows through "ha"
     * and "hao" and is emitted at the last index, giving "ni hao " for separator " ".
     */
    public static String segmentWithSeparator(String str, String separator) {
        String[] dictionary = PinyinWordDict.getWords();
        int start = 0;
        int end = 0;
        String result = "";
        for (end = 0; end < str.length(); end++) {
            String prefix = str.substring(start, end + 1);

            boolean hasPrefix = hasPrefixInDict(dictionary, prefix);
            // Only at index 0 can start equal end here. So a first character that prefixes no word
            // emits an empty piece, and the result opens with the separator; an empty str returns
            // "".
            if (!hasPrefix) {
                String word = str.substring(start, end);
                result += word + separator;
                start = end;
            }

            if (end == str.length() - 1) {
                String word = str.substring(start, end + 1);
                result += word + separator;
            }
        }
        return result;
    }

    public static boolean isLatinLetterOrDigit(char cp) {
        return (cp >= '0' && cp <= '9') || (cp >= 'a' && cp <= 'z')
                || (cp >= 'A' && cp <= 'Z');
    }

    /**
     * Binary search that needs dict sorted ascending by String.compareTo. A word matches when it
     * equals prefix or extends it with ASCII letters only, and Pattern.quote keeps prefix literal.
     * Words starting with prefix sort at or after it, so smaller words send the search right. An
     * empty dict gives false.
     */
    public static boolean hasPrefixInDict(String[] dict, String prefix) {
        int low = 0;
        int high = dict.length - 1;
        boolean hasPrefix = false;

        while (low <= high) {
            int middle = (low + high) >>> 1;
            String word = dict[middle];
            try {
                hasPrefix = word.matches(Pattern.quote(prefix) + "[a-zA-Z]*");
                if (hasPrefix) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int ret = word.compareTo(prefix);
            if (ret < 0) {
                low = middle + 1;
            } else {
                high = middle - 1;
            }
        }
        return hasPrefix;
    }

    /**
     * Takes the first letter of each segment's first reading, so a Latin run adds only its first
     * character and a multi-reading character only its first listed reading. Empty text, or text
     * with nothing convertible, gives ""; each segment needs at least one reading.
     */
    public static String toPinyinInitials(String text) {
        String initials = "";
        String[][] segments = toPinyinSegments(text);
        if (segments != null) {
            for (String[] segment : segments) {
                initials += segment[0].charAt(0);
            }
        }

        return initials;
    }

    /**
     * Produces one array per CJK-range character, holding its entry split at listSeparator, and
     * one single-element array per Latin run. Other characters add nothing, and empty input gives
     * null.
     */
    public static String[][] toPinyinSegments(String str) {
        if (!StringUtils.isEmpty((CharSequence) str)) {
            List<String[]> segments = new ArrayList<String[]>();

            int size = str.length();
            for (int i = 0; i < size; ++i) {
                char ch = str.charAt(i);
                char ch2 = str.charAt(i);
                if (ch2 >= rangeStart1 && ch2 < rangeStart2) {
                    String reading = PinyinDictPrimary.getReadings()[ch2 - rangeStart1];
                    String[] words = splitBySeparator(reading);
                    segments.add(words);
                } else if (ch2 >= rangeStart2 && ch2 < rangeStart3) {
                    String reading = PinyinDictSecond.getReadings()[(ch2 - rangeStart2)];
                    String[] words = splitBySeparator(reading);
                    segments.add(words);
                } else if (ch2 >= rangeStart3 && ch2 < rangeStart4) {
                    String reading = PinyinDictThird.getReadings()[ch2 - rangeStart3];
                    String[] words = splitBySeparator(reading);
                    segments.add(words);
                } else if (ch2 >= rangeStart4 && ch2 < rangeStart5) {
                    String reading = PinyinDictFourth.getReadings()[ch2 - rangeStart4];
                    String[] words = splitBySeparator(reading);
                    segments.add(words);
                } else if (ch2 >= rangeStart5 && ch2 <= rangeEnd) {
                    String reading = PinyinTable.getReadings()[ch2 - rangeStart5];
                    String[] words = splitBySeparator(reading);
                    segments.add(words);
                } else if (isLatinLetterOrDigit(ch)) {
                    StringBuilder latin = new StringBuilder();
                    latin.append(ch);
                    while (i < size - 1) {
                        ++i;
                        ch = str.charAt(i);
                        if (isLatinLetterOrDigit(ch)) {
                            latin.append(ch);
                        } else {
                            --i;
                            break;
                        }
                    }

                    if (latin.length() > 0) {
                        String[] words = splitBySeparator(latin.toString());
                        segments.add(words);
                    }
                }
            }

            String[][] result = new String[segments.size()][];
            result = segments.toArray(result);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Same greedy cut as segmentWithSeparator, but the pieces go into an array and the empty first
     * piece is dropped; an empty str gives an empty array.
     */
    public static String[] splitWords(String str) {
        List<String> words = new ArrayList<String>();

        String[] dictionary = PinyinWordDict.getWords();
        int start = 0;
        int end = 0;
        for (end = 0; end < str.length(); end++) {
            String prefix = str.substring(start, end + 1);
            boolean hasPrefix = hasPrefixInDict(dictionary, prefix);
            if (!hasPrefix) {
                String word = str.substring(start, end);
                if (word != null && word.length() > 0) {
                    words.add(word);
                }
                start = end;
            }

            if (end == str.length() - 1) {
                String word = str.substring(start, end + 1);
                words.add(word);
            }
        }

        return words.toArray(new String[0]);
    }

    /**
     * Same bounds as the reading tables; the pattern is compiled on each call.
     */
    public static boolean containsChinese(String string) {
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(string);
        return m.find();
    }

    /**
     * Empty pieces are dropped, so "a,,b," yields [a, b] and "," yields an empty array.
     */
    private static String[] splitBySeparator(String origin) {
        List<String> words = new ArrayList<String>();
        int start = 0;
        int end = 0;
        int size = origin.length();
        for (end = 0; end < size; ) {
            if (origin.charAt(end) == listSeparator) {
                String word = origin.substring(start, end);
                if (word.length() > 0) {
                    words.add(word);
                }
                start = end + 1;
                end = start;
            } else {
                end++;
            }
        }

        if (start < size) {
            String word = origin.substring(start, end);
            if (word.length() > 0) {
                words.add(word);
            }
        }

        String[] result = new String[words.size()];
        result = words.toArray(result);
        return result;
    }
}
