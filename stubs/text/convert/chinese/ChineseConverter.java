/*
 * Stand-in for the traditional-to-simplified Chinese converter that no registry serves. It hands
 * the work to the platform's ICU transliterator ("Traditional-Simplified").
 */
package text.convert.chinese;

import android.icu.text.Transliterator;

public class ChineseConverter {
    private static ChineseConverter instance;

    private final Transliterator transliterator;

    private ChineseConverter() {
        transliterator = Transliterator.getInstance("Traditional-Simplified");
    }

    public static synchronized ChineseConverter getInstance() {
        if (instance == null) {
            instance = new ChineseConverter();
        }
        return instance;
    }

    /** Returns the text with its traditional characters turned into simplified ones. */
    public String convert(String text) {
        if (text == null) {
            return null;
        }
        return transliterator.transliterate(text);
    }
}
