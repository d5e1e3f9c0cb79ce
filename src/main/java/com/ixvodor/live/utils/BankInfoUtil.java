/*
 * Maps a card number's first six characters to a bank name through a static table that is filled
 * once when the class loads. getNameOfBank copies six chars from the given offset and looks them
 * up. Input that is too short, or a prefix not in the table, gets UNKNOWN.
 */
package com.ixvodor.live.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The bank of a card number, from its first six digits (the issuer's prefix).
 */
public class BankInfoUtil {
    public static final String UNKNOWN = "请输入正确的卡号";
    /**
     * put overwrites, so if a prefix were listed twice, the bank given last would win.
     */
    private static final Map<String, String> BANKS = new LinkedHashMap<>();

    static {
        bank("中国工商银行", "622202", "622208", "621226", "621225", "620058");
        bank("中国建设银行", "622700", "621700", "436742", "622280");
        bank("中国农业银行", "622848", "622845", "622846", "622849");
        bank("中国银行", "621661", "621663", "456351", "601382");
        bank("招商银行", "622588", "622575", "621483", "621485");
        bank("交通银行", "622262", "622260", "621436");
        bank("中国邮政储蓄银行", "621799", "622150", "622151", "622188");
        bank("兴业银行", "622908", "622909");
        bank("中信银行", "622689", "622690", "622691");
    }

    private static void bank(String name, String... prefixes) {
        for (String prefix : prefixes) {
            BANKS.put(prefix, name);
        }
    }

    /** The bank of the card number starting at offset, or UNKNOWN. */
    public static String getNameOfBank(char[] cardNo, int offset) {
        // Six chars are needed from offset on. For example, a 16-digit number at offset 0 leaves
        // 16, so chars 0 to 5 are looked up, while a 5-char array gives UNKNOWN.
        if (cardNo == null || cardNo.length - offset < 6) {
            return UNKNOWN;
        }
        String name = BANKS.get(new String(cardNo, offset, 6));
        return name != null ? name : UNKNOWN;
    }
}
