/*
 * Validates an identity number in three steps: its pattern, its embedded birth date and, for the
 * 18-character form, a weighted checksum. isDate does the strict calendar check for both forms.
 */
package com.obveza.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks a resident identity card number: 15 digits (old form), or 17 digits and a check
 * character (ISO 7064 MOD 11-2), with a real birth date.
 */
public class IdcardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.matches("\\d{15}")) {
            // The 15-digit form holds a two-digit year at positions 6 to 11, so 19 is prefixed to
            // make a full yyyyMMdd.
            return isDate("19" + idcard.substring(6, 12));
        }
        if (!idcard.matches("\\d{17}[\\dXx]") || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // This is the weighted sum of the first 17 digits. Its remainder mod 11 indexes
            // CHECKS, so a remainder of 2 expects X.
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECKS.charAt(sum % 11);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as month 13 or February 30 instead of rolling
        // them over.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
