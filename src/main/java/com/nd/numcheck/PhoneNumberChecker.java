/*
 * Looks up descriptive text for a phone number, such as a city, card type or country name, in
 * fixed-layout data files under the app's assets, and gathers the pieces in the results list. Each
 * call to lookup or check first reduces the number to digits. It may then remove a dial prefix,
 * then an international prefix and country code. Country 86 goes to its own special-number and
 * mobile or fixed-line tables, and other codes go to per-country city and card index files. Most
 * files are read by seeking to a record at record length times index, with the length taken from a
 * header byte. Fields such as countryCode, countryIndex, hasCountryPrefix, needsCardLookup and
 * results carry state between the steps of one lookup, and check resets them at its start.
 */
package com.nd.numcheck;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class PhoneNumberChecker {
    private Context context;
    /**
     * Stays null until the first check call, which fills it from the context and loads the
     * special-number table; the other public methods read it without setting it, so check has to
     * run first.
     */
    AssetManager assets = null;
    String logTag = "NumCheck";
    /**
     * Only read here; while it is 1, stripPrefix also tries the per-country dial-out prefixes
     * listed in msg.plist.
     */
    private int localeMode = 1;
    private String dataRoot = "CDat0709/";
    private String localDir = "local";
    /**
     * Country index file under dataRoot, read by readIndex directly and by extractCountryCode
     * through findIndex; countryFile is the matching name table inside the language directory.
     */
    private String indexPath = "idx/country.dat";
    private String countryFile = "country.dat";
    /**
     * Overwritten from the caller on every check; loadSpecialNumbers turns 0 into 86.
     */
    private int userCountryCode = 0;
    /**
     * Set to 1 for a mobile lookup and 2 for a fixed-line lookup by addChinaResults, then read by
     * isValidNumber.
     */
    private int numberType = 0;
    /**
     * Maps a 32-bit string hash, boxed as Long, to a record index, boxed as Long, in person.dat;
     * filled once by loadSpecialNumbers.
     */
    HashMap specialNumbers = new HashMap();
    /**
     * Only decides whether check appends the country name at the end; the no-directory branch of
     * check and parts of queryRegion clear it.
     */
    boolean needsCardLookup = true;
    /**
     * 1 when normalizeDigits kept a single '+', otherwise 0.
     */
    private int hasPlusSign = 0;
    /**
     * Set by stripPrefix when a '+', a dial-out prefix or "00" was removed; it makes check take
     * the country code from the number and makes addChinaResults restore a leading '0'.
     */
    private boolean hasCountryPrefix = false;
    /**
     * Record index of the country name in country.dat; 0 means not read yet, so readIndex is
     * called lazily where it is needed.
     */
    long countryIndex = 0;
    /**
     * Country code found by extractCountryCode, or the user's code when none was dialed; check
     * resets it to 0.
     */
    int countryCode = 0;
    /**
     * Strings for the current lookup in the order they were found, for example city, then card
     * type, then country name; lookup joins them.
     */
    ArrayList results = new ArrayList();
    /**
     * Dial prefixes that check removes when given flag 1; null unless the special-number load ran
     * for country 86, and then removeIpPrefix returns the number unchanged.
     */
    ArrayList prefixes;
    /**
     * Language directory rebuilt by every check and ending in a slash, for example dataRoot +
     * "local/en/" for locale 0.
     */
    private StringBuffer basePath;
    /**
     * Only gates the final validity checks, whose outcome is just logged.
     */
    private boolean verifyEnabled = true;

    public PhoneNumberChecker(Context context) {
        this.context = context;
    }

    /**
     * The body is empty, so every logging call in this class has no effect beyond building its
     * message string.
     */
    public static void log(String tag, String message) {
    }

    // Removes a leading "+", a country-specific dial-out prefix or "00".
    private String stripPrefix(String phoneNum, int userCountryCode) {
        // Expects a non-empty string, which check guarantees. The three prefix forms are tried in
        // order, and each later one only when nothing was removed yet, so at most one is stripped.
        String number = phoneNum;
        this.hasCountryPrefix = false;
        // 43 is '+'; normalizeDigits and the position test in check leave a '+' only as the first
        // character.
        if (phoneNum.charAt(0) == 43) {
            number = new String(phoneNum.substring(1));
            this.hasCountryPrefix = true;
        }

        if (!this.hasCountryPrefix && userCountryCode != 86 && this.localeMode == 1) {
            ArrayList prefixList = this
                    .readPrefixList(this.dataRoot + "idx/" + userCountryCode + "/msg.plist");
            int index;
            for (index = 0; index < prefixList.size(); ++index) {
                String prefix = (String) prefixList.get(index);
                PhoneNumberChecker.log(this.logTag, "key=" + prefix);
                if (number.startsWith(prefix)) {
                    String rest = null;
                    // When the prefix is the whole number, rest stays null; check then leaves
                    // countryCode at 0 and rejects the number.
                    if (number.length() > prefix.length()) {
                        rest = number.substring(prefix.length());
                    }

                    number = rest;
                    this.hasCountryPrefix = true;
                    break;
                }
            }
        }

        // Example: "0044123" becomes "44123" with hasCountryPrefix set.
        if (!this.hasCountryPrefix && number.startsWith("00")) {
            number = number.substring(2);
            this.hasCountryPrefix = true;
        }

        return number;
    }

    private void logResult(String originalNum) {
        // Builds the same space-joined text as lookup, preceded by the original number, and only
        // passes it to the no-op log.
        StringBuffer buffer = new StringBuffer();
        buffer.append(originalNum + " ");

        int index;
        for (index = 0; index < this.results.size(); ++index) {
            buffer.append((((String) this.results.get(index)).trim()) + " ");
        }

        PhoneNumberChecker.log(this.logTag, "号码信息" + buffer);
    }

    /**
     * Computes hash = hash * 33 + c over the low 8 bits of each char and keeps the low 32 bits, to
     * match the 4-byte keys in person.dat. Example: "12" gives 49, then 49 * 33 + 50 = 1667.
     */
    private static long hashString(String text) {
        long hash = 0;
        int index = 0;
        while (index < text.length()) {
            hash += (hash << 5) + ((long) (text.charAt(index) & 255));
            ++index;
        }

        return hash & 0xFFFFFFFFL;
    }

    /**
     * Reads the record for a country code from the country index. After the 4-byte header, record
     * code sits at 4 + recordLen * code, and its bytes are folded most significant first. Example:
     * recordLen 2 and code 44 give offset 92, and bytes 0x01 0x2C give 300. Returns 0 when the
     * file cannot be opened, and callers treat 0 as not found.
     */
    long readIndex(long code) {
        long result = 0;
        int pos = 0;
        String path = this.dataRoot + this.indexPath;
        AssetReader reader;
        try {
            InputStream stream = this.assets.open(path);
            reader = new AssetReader(this, stream);
        } catch (Exception e) {
            PhoneNumberChecker.log(this.logTag, "file " + path + " is exist");
            return result;
        }

        byte[] header = new byte[4];
        reader.read(header, 0, 4);
        byte indexLen = header[0];
        byte recordLen = header[1];
        byte recursion = header[2];
        PhoneNumberChecker.log(
                this.logTag,
                path + " 信息头 " + "indexLen=" + ((int) indexLen) + " recordLen=" + ((int) recordLen) + " recursion="
                        + ((int) recursion));
        long offset = ((long) recordLen) * code + 4;
        reader.seek(offset);
        byte[] record = new byte[recordLen];
        reader.read(record, 0, recordLen);
        while (pos < recordLen) {
            result = ((long) (record[pos] & 255)) + ((result & 255L) << 8);
            ++pos;
        }

        reader.close();
        return result;
    }

    /**
     * Reads one fixed-length text record. The file's first byte is the record length, and record
     * idx is read from recordLen * idx. The raw bytes become a String in the platform default
     * charset with any padding kept, and lookup trims it later. Example: length byte 20 and idx 3
     * read 20 bytes at offset 60. Returns null when opening or reading throws.
     */
    String readStringAt(long idx, String assetPath) {
        String data;
        PhoneNumberChecker.log(this.logTag, "地区资源索引" + idx + "path=" + assetPath);
        try {
            InputStream stream = this.assets.open(assetPath);
            AssetReader reader = new AssetReader(this, stream);
            int recordLen = reader.readByte() & 255;
            PhoneNumberChecker.log(this.logTag, "len=" + recordLen + "index=" + idx);
            long offset = ((long) recordLen) * idx;
            reader.seek(offset);
            byte[] record = new byte[recordLen];
            reader.read(record);
            data = new String(record);
            reader.close();
        } catch (Exception e) {
            data = null;
            PhoneNumberChecker.log(this.logTag, "打开文件" + assetPath + "失败");
        }
        return data;
    }

    /**
     * Keeps digits and one '+', drops brackets, dashes and spaces, and returns null on a second
     * '+' or any other character. Example: "+86 (10) 1234-5678" gives "+861012345678" with
     * hasPlusSign 1. An empty input gives an empty string, which check rejects.
     */
    String normalizeDigits(String raw) {
        int zero = 0;
        int plusCount = 0;
        int length = raw.length();
        StringBuffer digits = new StringBuffer(length + 1);
        StringBuffer source = new StringBuffer(raw);
        this.hasPlusSign = zero;
        int index;
        for (index = zero; index < length; ++index) {
            if (source.charAt(index) == 43) {
                ++plusCount;
                if (plusCount != 1) {
                    return null;
                }

                this.hasPlusSign = 1;
                digits.append(source.charAt(index));
            } else {
                char ch = source.charAt(index);
                // 40, 41, 45 and 32 are '(', ')', '-' and space; 48 to 57 are '0' to '9'.
                if (ch != 40 && ch != 41 && ch != 45 && ch != 32) {
                    if (ch >= 48 && ch <= 57) {
                        digits.append(ch);
                    } else {
                        this.hasPlusSign = 0;
                        return null;
                    }
                }
            }
        }

        return digits.toString();
    }

    /**
     * Removes the first entry of prefixes, in list order, that the number starts with; later
     * entries are not tried after a match. Returns null when the number equals a prefix, and check
     * rejects that.
     */
    String removeIpPrefix(String phoneNum, int userCountryCode) {
        int index;
        PhoneNumberChecker.log(this.logTag, "phase ip");
        if (this.prefixes != null && this.prefixes.size() > 0) {
            index = 0;
            while (index < this.prefixes.size()) {
                String prefix = (String) this.prefixes.get(index);
                if (phoneNum.startsWith(prefix)) {
                    String rest = null;
                    if (phoneNum.length() > ((String) this.prefixes.get(index)).length()) {
                        rest = phoneNum.substring(prefix.length());
                    }

                    PhoneNumberChecker.log(this.logTag, "去除IP头后 号码：" + rest);
                    phoneNum = rest;
                    break;
                } else {
                    ++index;
                }
            }
        }

        return phoneNum;
    }

    /**
     * Runs check and joins each trimmed result followed by a space, so results "A " and "B" give
     * "A B " with a trailing space. String.trim also strips the zero bytes left in fixed-size
     * records. Returns null when check fails.
     */
    public String lookup(String phone, int direction, int language, int userCountryCode, int option) {
        PhoneNumberChecker.log(this.logTag,
                "intput param num=" + phone + "direct=" + direction + "lang=" + language + "user" + userCountryCode);
        StringBuffer buffer = new StringBuffer();
        // Results from the previous lookup are cleared here; check resets countryCode,
        // countryIndex and needsCardLookup.
        this.results.clear();
        if (this.check(phone, direction, language, userCountryCode)) {
            int index = 0;
            while (index < this.results.size()) {
                buffer.append(((String) this.results.get(index)).trim() + " ");
                ++index;
            }

            PhoneNumberChecker.log(this.logTag, "result =" + buffer.toString());
            return buffer.toString();
        } else {
            return null;
        }
    }

    // The index file starts with a header: key length, record length and a recursion flag.
    // With recursion the key is shortened digit by digit until a record is found.
    String findIndex(String phone, String idxFile, IndexResult rtn) {
        // Fills rtn with the matched code and record value. Returns the digits after the matched
        // key, or null when the key used every digit or the file cannot be opened. Returns phone
        // unchanged when nothing matched or indexLen exceeds 4. Keys are leading digits read with
        // Integer.valueOf, so phone must begin with at least indexLen digits.
        String left = phone;
        PhoneNumberChecker.log(this.logTag, "获取资源的索引 path=" + idxFile);
        AssetReader reader;
        try {
            InputStream stream = this.assets.open(idxFile);
            reader = new AssetReader(this, stream);
        } catch (Exception e) {
            left = null;
            return left;
        }

        byte[] header = new byte[4];
        reader.read(header, 0, 4);
        int indexLen = header[0];
        byte recordLen = header[1];
        byte level = header[2];
        PhoneNumberChecker.log(
                this.logTag,
                idxFile + " 信息头 " + "indexLen=" + indexLen + " recordLen=" + recordLen + " recursion="
                        + level);
        if (indexLen <= 4) {
            if (level == 1) {
                if (phone.length() >= indexLen) {
                    byte[] record = new byte[recordLen];
                    int value = 0;
                    // Tries key lengths indexLen, indexLen - 1 and so on down to 1, and stops at
                    // the first non-zero record. Example: indexLen 3 and phone "44207" try 442,
                    // then 44; if record 44 is non-zero, code becomes 44 and "207" is returned.
                    for (; indexLen > 0; indexLen--) {
                        int key = Integer.valueOf(phone.substring(0, indexLen));
                        // Record key starts right after the 4-byte header.
                        reader.seek(key * recordLen + 4);
                        reader.read(record, 0, recordLen);
                        PhoneNumberChecker.log(this.logTag, "key=" + key + "value=" + value);
                        for (int pos = 0; pos < recordLen; pos++) {
                            value = ((value & 255) << 8) + (record[pos] & 255);
                        }

                        if (value > 0) {
                            rtn.index = value;
                            rtn.code = Integer.valueOf(phone.substring(0, indexLen));
                            if (phone.length() > indexLen) {
                                left = phone.substring(indexLen);
                                break;
                            }
                            left = null;
                            break;
                        }
                    }
                }
            } else if (phone.length() >= indexLen) {
                // Without the recursion flag only the first indexLen digits are tried, once.
                byte[] record = new byte[recordLen];
                reader.seek(Integer.valueOf(phone.substring(0, indexLen)).intValue() * recordLen + 4);
                reader.read(record, 0, recordLen);
                int value = 0;
                for (int pos = 0; pos < recordLen; pos++) {
                    value = ((value & 255) << 8) + (record[pos] & 255);
                }

                if (value > 0) {
                    rtn.index = value;
                    rtn.code = Integer.valueOf(phone.substring(0, indexLen));
                    if (phone.length() > indexLen) {
                        left = phone.substring(indexLen);
                    } else {
                        left = null;
                    }
                }
            }
            reader.close();
        }

        return left;
    }

    void loadSpecialNumbers() {
        // Runs once, from the first check. For country 86 it loads the person.dat hash table and
        // the dial-prefix list; for any other country both stay unset.
        if (this.userCountryCode == 0) {
            this.userCountryCode = 86;
        }

        if (this.userCountryCode == 86) {
            String path = this.dataRoot + "idx/86/person.dat";
            PhoneNumberChecker.log(this.logTag, "初始化 特殊号码列表:" + path);
            try {
                InputStream stream = this.assets.open(path);
                AssetReader reader = new AssetReader(this, stream);
                long bytesRead = 600;
                // Reads 600-byte chunks, 100 records of 6 bytes each, until a read returns less
                // than a full chunk.
                while (bytesRead == 600) {
                    byte[] chunk = new byte[600];
                    bytesRead = reader.read(chunk);
                    int offset = 0;
                    // Each record: 4-byte little-endian hash followed by a 2-byte record index.
                    while (offset < bytesRead) {
                        long key = 0 + (chunk[offset] & 255) + ((long) (chunk[offset + 1] & 255) << 8)
                                + ((long) (chunk[offset + 2] & 255) << 16)
                                + ((long) (chunk[offset + 3] & 255) << 24);
                        long value = (chunk[offset + 4] & 255) + ((chunk[offset + 5] & 255) << 8);
                        // Key and value are boxed as Long, matching the Long.valueOf lookup in
                        // addSpecialNumber; a repeated hash keeps the later index.
                        this.specialNumbers.put(key, value);
                        offset += 6;
                        PhoneNumberChecker.log(this.logTag, "key=" + key + "value=" + value);
                    }
                }
                reader.close();
            } catch (Exception e) {
                PhoneNumberChecker.log(this.logTag, "打开文件" + path + "出错:");
                e.printStackTrace();
            }

            // Twelve dial prefixes, tried by removeIpPrefix in this order.
            this.prefixes = new ArrayList();
            this.prefixes.add("12593");
            this.prefixes.add("12520");
            this.prefixes.add("79458");
            this.prefixes.add("11618");
            this.prefixes.add("12591");
            this.prefixes.add("17911");
            this.prefixes.add("11808");
            this.prefixes.add("10131");
            this.prefixes.add("17951");
            this.prefixes.add("10193");
            this.prefixes.add("197202");
            this.prefixes.add("106");
        }
    }

    public boolean check(String phone, int flag, int locale, int userCountryCode) {
        String number;
        // Returns false when normalization fails, a dial prefix takes the whole number, a '+' is
        // misplaced, a dialed country code is not found, or a country without data files has an
        // unreadable name. Otherwise it returns true, even when results stays empty.
        this.userCountryCode = userCountryCode;
        this.countryCode = 0;
        this.countryIndex = 0;
        this.needsCardLookup = true;
        // Runs once per instance, so the special-number table reflects the userCountryCode of the
        // first call.
        if (this.assets == null) {
            this.assets = this.context.getAssets();
            this.loadSpecialNumbers();
        }

        this.basePath = new StringBuffer();
        this.basePath.append(this.dataRoot);
        this.basePath.append(this.localDir);
        // Locale 0 picks en, 1 zh-Hans, 2 zh-Hant and 3 zh-tw; any other value falls back to
        // zh-Hans.
        switch (locale) {
            case 3: {
                this.basePath.append("/zh-tw/");
                break;
            }
            case 2: {
                this.basePath.append("/zh-Hant/");
                break;
            }
            case 1: {
                this.basePath.append("/zh-Hans/");
                break;
            }
            case 0: {
                this.basePath.append("/en/");
                break;
            }
            default: {
                this.basePath.append("/zh-Hans/");
            }
        }

        PhoneNumberChecker.log(this.logTag, "lang path" + this.basePath);
        PhoneNumberChecker.log(this.logTag, "input num  :" + phone);
        // A short or null number is only logged here. A null or empty number is rejected below.
        if (phone == null || phone.length() < 3) {
            PhoneNumberChecker.log("TAG", "phoneNum==null ||phoneNum.length()<3");
        }

        String phoneNum = phone == null ? null : this.normalizeDigits(phone);
        if (phoneNum == null || phoneNum.length() == 0) {
            PhoneNumberChecker.log(this.logTag, "号码无效");
            return false;
        }

        // Flag 1 removes a dial prefix before any other parsing.
        if (flag == 1) {
            phoneNum = this.removeIpPrefix(phoneNum, this.userCountryCode);
            if (phoneNum == null) {
                return false;
            }
        }

        // A '+' that is not the first character, as in "12+3", is rejected here.
        if (this.hasPlusSign == 1 && !phoneNum.startsWith("+")) {
            PhoneNumberChecker.log(this.logTag, "plus is not at the right position");
            return false;
        }

        PhoneNumberChecker.log(this.logTag, "合法性检查以及去除括号后号码: " + phoneNum);
        // stripPrefix also sets hasCountryPrefix, which chooses the branch below.
        String stripped = this.stripPrefix(phoneNum, this.userCountryCode);
        PhoneNumberChecker.log(this.logTag, "去除冠码后: " + stripped);
        // With a dialed prefix the country code has to come from the number; without one the
        // user's code is used.
        if (this.hasCountryPrefix) {
            String national = stripped == null ? stripped : this.extractCountryCode(stripped);
            if (this.countryCode == 0) {
                PhoneNumberChecker.log(this.logTag, "有冠号确找不到");
                return false;
            }

            number = national;
        } else {
            number = stripped;
        }

        if (this.countryCode == 0) {
            this.countryCode = this.userCountryCode;
            PhoneNumberChecker.log(this.logTag, "国家号为0，则默认为手机所在地");
        }

        // Country 86 uses its own special-number and mobile or fixed-line tables; other codes use
        // per-country directories.
        if (this.countryCode == 86) {
            this.resolveLocalFallback(number);
        } else {
            String countryDir = this.dataRoot + "idx/" + this.countryCode;
            String[] entries = null;
            try {
                // AssetManager.list gives the entries of an asset directory; a missing or empty
                // one means that code has no city or card data.
                entries = this.assets.list(countryDir);
            } catch (Exception e) {
                // a missing directory is handled as empty below
            }

            int entryCount = entries != null ? entries.length : 0;
            if (entryCount == 0) {
                PhoneNumberChecker.log(this.logTag, "paht " + countryDir + "no exist");
                String countryPath = this.basePath + this.countryFile;
                // With only a country-name table, the name record must be readable. The national
                // number itself becomes the result, and clearing needsCardLookup skips the
                // country-name step below.
                if (this.countryIndex == 0) {
                    this.countryIndex = this.readIndex(((long) this.countryCode));
                }

                String countryName = this.readStringAt(this.countryIndex, countryPath);
                if (countryName == null) {
                    return false;
                }

                this.results.add(number);
                this.needsCardLookup = false;
            } else {
                this.queryRegion(number, countryDir);
            }
        }

        // The country name is appended only for a code other than the user's and other than 1,
        // once some result exists, and while no earlier step has cleared needsCardLookup.
        if (this.results.size() > 0 && this.countryCode != this.userCountryCode
                && this.countryCode != 1 && this.needsCardLookup) {
            PhoneNumberChecker.log(this.logTag,
                    "Non-national add country usercode=" + this.userCountryCode + " mCountryCode="
                            + this.countryCode);
            if (this.countryIndex == 0) {
                this.countryIndex = this.readIndex(((long) this.countryCode));
            }

            String countryPath = this.basePath + this.countryFile;
            String countryName = null;
            if (this.countryIndex != 0) {
                countryName = this.readStringAt(this.countryIndex, countryPath);
            }

            if (countryName != null) {
                this.results.add(countryName);
            }
        }

        return true;
    }

    boolean isValidNumber(String phoneNum, int numberType, boolean addPlus) {
        // Type 1 needs exactly 11 digits. Type 2 drops the leading '0' unless a country prefix was
        // dialed. It then takes two area digits when the first is below '3' and three otherwise.
        // The rest must be a 1 with 3 digits, a 2 to 8 with 7 or 8 digits, or a 9 with 5 digits.
        // Example: "075523456789" becomes "75523456789", area 755 and subscriber "23456789", which
        // passes. Any other type is false.
        int length = phoneNum.length();
        switch (numberType) {
            case 1: {
                if (length == 11) {
                    return true;
                }

                break;
            }
            case 2: {
                if (length >= 5) {
                    if (!addPlus) {
                        phoneNum = phoneNum.substring(1);
                    }

                    String subscriber = phoneNum.charAt(0) < 51 ? phoneNum.substring(2) : phoneNum.substring(3);
                    length = subscriber.length();
                    int firstDigit = ((int) subscriber.charAt(0)) - 48;
                    if (firstDigit == 1 && length == 3 || (firstDigit > 1 && firstDigit < 9) && length > 6 && length < 9
                            || firstDigit == 9 && length == 5) {
                        return true;
                    }
                }

                break;
            }
        }

        return false;
    }

    boolean addChinaResults(String phoneNum, String dataRoot, ArrayList results, boolean addPlus) {
        // Resolves a country-86 number to a city and a card type and appends them in that order.
        // Returns false if the number is too short, the index file cannot be read, or either name
        // is missing.
        String indexFile;
        int index = 0;
        PhoneNumberChecker.log(this.logTag, "语言包路径=" + this.basePath);
        String cityPath = this.basePath + "86/city.dat";
        String cardPath = this.basePath + "86/card.dat";
        if (phoneNum.length() > 1) {
            long firstChar = ((long) (phoneNum.charAt(0) & 255));
            // Area codes given after the country code lack their leading "0".
            if (firstChar != 48 && addPlus
                    && (Integer.valueOf(phoneNum.substring(0, 2)) == 10 || (firstChar > '1' && firstChar <= '9'))) {
                phoneNum = "0" + phoneNum;
            }
        }

        int length = phoneNum.length();
        // Fixed line: the first four digits, or all three of a 3-digit number, become an integer
        // index into 0.dat, so "0755..." gives 755 and "010" gives 10.
        if (48 == phoneNum.charAt(0) && length > 2) {
            if (length == 3) {
                index = Integer.valueOf(phoneNum);
            }

            if (length > 3) {
                index = Integer.valueOf(phoneNum.substring(0, 4));
            }

            indexFile = this.dataRoot + "idx/86/0.dat";
            PhoneNumberChecker.log(this.logTag, "固定电话  索引=" + index);
            this.numberType = 2;
        } else {
            // Otherwise the number is read as mobile and needs at least 7 digits: the first three
            // pick the file and the next four the entry, so "13812345678" reads entry 1234 of
            // 138.dat.
            if (length < 7) {
                PhoneNumberChecker.log(this.logTag, "不以0开头，却只有7位，非法号码");
                return false;
            }

            this.numberType = 1;
            String mobilePrefix = phoneNum.substring(0, 3);
            index = Integer.valueOf(phoneNum.substring(3, 7));
            indexFile = this.dataRoot + "idx/86/" + mobilePrefix + ".dat";
            PhoneNumberChecker.log(this.logTag, "手机  文件=" + indexFile + "索引=" + index);
        }

        long cardIndex;
        long cityIndex;
        try {
            InputStream stream = this.assets.open(indexFile);
            AssetReader reader = new AssetReader(this, stream);
            // Entries are 2 bytes each, so entry 1234 is read at offset 2468.
            reader.seek(index * 2);
            byte[] entry = new byte[2];
            reader.read(entry, 0, 2);
            // Upper 7 bits hold the card type, the lowest bit belongs to the city index.
            cardIndex = (entry[0] & 255) >> 1;
            // Example: bytes 0x05 0x10 give card index 2 and city index 256 + 16 = 272; the city
            // index ranges from 0 to 511.
            int highBits = (entry[0] & 1) << 8;
            // The second byte holds the low 8 bits of the city index.
            cityIndex = (entry[1] & 255) + highBits;
            reader.close();
        } catch (Exception e) {
            PhoneNumberChecker.log(this.logTag, "操作文件失败" + e.getMessage());
            return false;
        }

        // Both names come from the selected language directory; if either is missing the lookup
        // fails and nothing is added.
        String cardType = this.readCardType(cardIndex, cardPath);
        String city = this.readStringAt(cityIndex, cityPath);
        if (city == null || cardType == null) {
            return false;
        }

        results.add(city);
        results.add(cardType);
        return true;
    }

    boolean addSpecialNumber(String phoneNum, ArrayList results) {
        // Looks up the number's hash, reads that record of person.dat, and accepts it only if the
        // record starts with the number, which screens out hash collisions. The text after the
        // number and one separator character is added, so a record "12345,Info" for "12345" adds
        // "Info". The zh-Hans file is used whatever the locale.
        long hash = PhoneNumberChecker.hashString(phoneNum);
        String path = this.dataRoot + "local/zh-Hans/86/" + "person.dat";
        Long recordIndex = (Long) this.specialNumbers.get(Long.valueOf(hash));
        boolean found = false;
        if (recordIndex != null) {
            PhoneNumberChecker.log(this.logTag, "查找特服号对应文件 索引=" + recordIndex.longValue());
            try {
                InputStream stream = this.assets.open(path);
                AssetReader reader = new AssetReader(this, stream);
                if (reader != null) {
                    // The file's first byte gives the record length, and record n starts at n
                    // times that length.
                    int recordLen = reader.readByte();
                    byte[] record = new byte[recordLen];
                    long offset = recordIndex.longValue() * ((long) recordLen);
                    reader.seek(offset);
                    reader.read(record, 0, recordLen);
                    String info = new String(record);
                    PhoneNumberChecker.log(this.logTag, "查找特服号 info=" + info);
                    if (info.startsWith(phoneNum)) {
                        results.add(info.substring(phoneNum.length() + 1));
                        found = true;
                    }

                    reader.close();
                }
            } catch (Exception e) {
                PhoneNumberChecker.log(this.logTag, "打开文件" + path + "出错");
            }
        }

        if (!found) {
            PhoneNumberChecker.log(this.logTag, "该号码不是特服号");
        }

        return found;
    }

    String readCardType(long idx, String assetPath) {
        // Same record layout as readStringAt: length byte first, record idx at recordLen * idx,
        // raw bytes turned into a String. Returns null when opening or reading throws.
        String data;
        AssetReader reader;
        PhoneNumberChecker.log(this.logTag, "卡类型资源索引" + idx + "path=" + assetPath);
        try {
            InputStream stream = this.assets.open(assetPath);
            reader = new AssetReader(this, stream);
            int recordLen = reader.readByte() & 255;
            PhoneNumberChecker.log(this.logTag, "len=" + recordLen + "index=" + idx);
            reader.seek(((long) recordLen) * idx);
            byte[] record = new byte[recordLen];
            reader.read(record);
            data = new String(record);
        } catch (Exception e) {
            data = null;
            PhoneNumberChecker.log(this.logTag, "path=" + assetPath + "打开失败");
            return data;
        }

        reader.close();
        return data;
    }

    public ArrayList readPrefixList(String assetPath) {
        // Parses text such as "prefix = 011,0011" into "011" and "0011". After the leading word it
        // skips '=' and spaces, gathers digits, ends an entry at each comma and ignores other
        // characters. A file that does not start with "prefix", has fewer than two bytes or cannot
        // be opened gives an empty list.
        PhoneNumberChecker.log(this.logTag, "getCrownFrom path=" + assetPath);
        ArrayList prefixList = new ArrayList();
        try {
            InputStream stream = this.assets.open(assetPath);
            AssetReader reader = new AssetReader(this, stream);
            int size = reader.available();
            if (size > 1) {
                byte[] content = new byte[reader.available()];
                // Holds at most ten digits per entry; a longer run throws inside the try, and the
                // entries gathered so far are returned.
                byte[] digits = new byte[10];
                reader.read(content);
                String text = new String(content);
                if (text.startsWith("prefix")) {
                    int pos = 6;
                    int digitCount = 0;
                    for (; pos < size; pos++) {
                        char ch = text.charAt(pos);
                        if (ch != '=' && ch != ' ') {
                            if (ch >= '0' && ch <= '9') {
                                digits[digitCount] = (byte) ch;
                                digitCount++;
                            } else if (',' == ch) {
                                String prefix = new String(digits, 0, digitCount);
                                prefixList.add(prefix);
                                PhoneNumberChecker.log(this.logTag, "" + prefix);
                                for (int k = 0; k < digits.length; k++) {
                                    digits[k] = 0;
                                }
                                digitCount = 0;
                            }
                        }
                    }

                    // A last entry without a trailing comma is added here.
                    if (pos == size && digitCount > 0) {
                        String prefix = new String(digits, 0, digitCount);
                        prefixList.add(prefix);
                        PhoneNumberChecker.log(this.logTag, "末尾的" + prefix);
                    }
                }
            }

            reader.close();
        } catch (Exception e) {
            PhoneNumberChecker.log(this.logTag, "打开文件" + assetPath + "出错");
        }

        return prefixList;
    }

    public void queryRegion(String region, String assertPath) {
        // Appends a city, then possibly a country name, then a card type for a code other than 86.
        // The city.dat and card.dat under assertPath are key indexes read by findIndex, and the
        // names come from files of the same name under the language directory for countryCode.
        boolean cardIndexExists = true;
        boolean cityIndexExists;
        // For a number in the user's own country a leading '0' is dropped before the key lookup,
        // so "0212345" becomes "212345".
        if (this.countryCode == this.userCountryCode && region != null && region.length() > 1 && region.charAt(0) == 48) {
            region = region.substring(1);
            PhoneNumberChecker.log(this.logTag, "号码以为开头");
        }

        String path = assertPath + "/" + "city.dat";
        try {
            // Opening and closing at once only tests that the index file exists.
            this.assets.open(path).close();
            cityIndexExists = true;
        } catch (Exception e) {
            PhoneNumberChecker.log(this.logTag, "找开文件 " + assertPath + "失败");
            cityIndexExists = false;
        }

        if (cityIndexExists) {
            PhoneNumberChecker.log(this.logTag, "there is country index");
            IndexResult cityResult = new IndexResult(this);
            if (region != null) {
                this.findIndex(region, path, cityResult);
            }

            if (cityResult.index > 0) {
                String cityPath = this.basePath.toString() + this.countryCode + "/" + "city.dat";
                PhoneNumberChecker.log(this.logTag, "资源包路径 path=" + cityPath);
                String city = this.readStringAt(cityResult.index, cityPath);
                if (city != null) {
                    this.results.add(city);
                }
            }
        }

        String countryPath;
        String countryName;
        // Codes 852 and 853 add the country name when it can be read and always clear
        // needsCardLookup, so check does not append it again.
        if (this.countryCode == 853 || this.countryCode == 852) {
            if (this.countryIndex == 0) {
                this.countryIndex = this.readIndex(((long) this.countryCode));
            }

            countryPath = this.basePath + this.countryFile;
            PhoneNumberChecker.log(this.logTag, "香港或者澳门 直接读取地区名称    索引" + this.countryIndex + "    国家或地区的代码" + this.countryCode + "  路径" + countryPath);
            if (this.countryIndex > 0) {
                countryName = this.readStringAt(this.countryIndex, countryPath);
                if (countryName != null) {
                    this.results.add(countryName);
                }
            }

            this.needsCardLookup = false;
        }

        // For 886, a number starting with 1 or 9, or with 3 but not 37, gets the country name in
        // place of the first result, or as the only result.
        if (this.countryCode == 886 && region != null) {
            int firstDigit = region.charAt(0) - 48;
            if (firstDigit == 1 || firstDigit == 9
                    || firstDigit == 3 && region.length() > 1 && Integer.valueOf(region.substring(0, 2)).intValue() != 37) {
                if (this.countryIndex == 0) {
                    this.countryIndex = this.readIndex(((long) this.countryCode));
                }

                countryPath = this.basePath.toString() + this.countryFile;
                PhoneNumberChecker.log(this.logTag, "countryPath=" + countryPath + "index=" + this.countryIndex + "code=" + this.countryCode);
                if (this.countryIndex > 0) {
                    countryName = this.readStringAt(this.countryIndex, countryPath);
                    if (countryName != null) {
                        if (this.results.size() > 0) {
                            this.results.set(0, countryName);
                        } else {
                            this.results.add(countryName);
                        }
                    }
                }

                this.needsCardLookup = false;
            }

            // This check only logs; the results are kept either way.
            if (this.verifyEnabled && !this.isTaiwanNumber(region)) {
                PhoneNumberChecker.log(this.logTag, "不符合台湾号码 " + region);
            }
        }

        // A card type is only looked up once a city or country name was found.
        if (this.results.size() <= 0) {
            return;
        }

        path = assertPath + "/" + "card.dat";
        try {
            this.assets.open(path).close();
        } catch (Exception e) {
            PhoneNumberChecker.log(this.logTag, "path=" + path + "不存在");
            cardIndexExists = false;
        }

        if (!cardIndexExists) {
            return;
        }

        PhoneNumberChecker.log(this.logTag, "there is cardtpye index");
        IndexResult cardResult = new IndexResult(this);
        if (region != null) {
            this.findIndex(region, path, cardResult);
        }

        // A zero index means no card record matched.
        if (cardResult.index <= 0) {
            return;
        }

        path = this.basePath.toString() + this.countryCode + "/" + "card.dat";
        String cardType = this.readCardType(cardResult.index, path);
        if (cardType == null) {
            return;
        }

        this.results.add(cardType);
    }

    String extractCountryCode(String phoneNum) {
        // Splits a country code off a number whose international prefix was removed, and sets
        // countryCode and countryIndex. A "86..." number is taken directly. Two digits or fewer,
        // or a leading '0', yield null with countryCode left at 0, which check rejects. Anything
        // else goes through findIndex, so "44207" with a record for 44 gives code 44 and "207".
        String national;
        national = null;
        if (phoneNum.length() <= 2) {
            return national;
        }

        if (!phoneNum.startsWith("86")) {
            if (phoneNum.charAt(0) == 48) {
                return national;
            }

            String path = this.dataRoot + this.indexPath;
            PhoneNumberChecker.log(this.logTag, "country search" + path + phoneNum);
            IndexResult countryResult = new IndexResult(this);
            national = this.findIndex(phoneNum, path, countryResult);
            this.countryCode = countryResult.code;
            this.countryIndex = countryResult.index;
            PhoneNumberChecker.log(
                    this.logTag,
                    "国家名字索引的结果 =" + this.countryIndex + "国家代码" + this.countryCode
                            + "去除国码后电话  " + national);
            return national;
        }

        this.countryCode = 86;
        national = phoneNum.substring(2);
        PhoneNumberChecker.log(this.logTag, "以86开头直接得到 国家是 中国 ");
        return national;
    }

    public void resolveLocalFallback(String phoneNum) {
        // Tries the special-number table first and the fixed-line or mobile tables only when that
        // fails; a null number adds nothing.
        if (phoneNum != null && !this.addSpecialNumber(phoneNum, this.results)) {
            boolean found = this.addChinaResults(phoneNum, this.dataRoot, this.results,
                    this.hasCountryPrefix);
            this.logResult(phoneNum);
            // isValidNumber only logs. addChinaResults restored any '0' only in its own copy, so
            // hasCountryPrefix tells isValidNumber that the first digit is not a '0' to drop.
            if (this.verifyEnabled && found
                    && !this.isValidNumber(phoneNum, this.numberType, this.hasCountryPrefix)) {
                PhoneNumberChecker.log(this.logTag, "最后一次检查号码发现号码不正确");
            }

            if (!found) {
                int length = phoneNum.length();
                int firstDigit = phoneNum.charAt(0) - 48;
                // An unmatched 7- or 8-digit number starting with 2 to 8 is treated as local. It
                // gets the text read from that path, or the fixed label when the read gives
                // nothing or throws. The whole 30-byte buffer becomes the string, and trim in
                // lookup later removes trailing zero bytes.
                if (length > 6 && length < 9 && (firstDigit > 1 && firstDigit < 9)) {
                    try {
                        InputStream stream = this.assets.open("/var/mobile/Media/LauncherApp/Docs/UserLocation");
                        AssetReader reader = new AssetReader(this, stream);
                        byte[] location = new byte[30];
                        if (reader.read(location) > 0) {
                            this.results.add(new String(location));
                        } else {
                            this.results.add("本地电话");
                        }

                        reader.close();
                    } catch (Exception e) {
                        this.results.add("本地电话");
                    }
                }
            }
        }
    }

    boolean isTaiwanNumber(String phoneNum) {
        // True for 9 digits, or for 10 digits starting with '0': "912345678" and "0912345678"
        // pass, while "9123456789" and "12345678" fail.
        int length = phoneNum.length();
        PhoneNumberChecker.log(this.logTag, "台湾号码检查 " + phoneNum + "长度" + length);
        return length < 9 || length > 10 || (length == 10 && phoneNum.charAt(0) != 48) ? false
                : true;
    }
}
