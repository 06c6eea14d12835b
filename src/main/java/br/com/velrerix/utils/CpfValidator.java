package br.com.velrerix.utils;

import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Validacoes dos formularios (CPF, cartao, datas, e-mail, nome, telefones, CEP). Os textos podem
 * vir com mascara: so os digitos contam.
 */
public class CpfValidator {

    /**
     * Eleven digits, not all equal, with both check digits right: "529.982.247-25" is valid.
     */
    public static boolean isValidCpf(String cpf) {
        String digits = StringUtils2.onlyDigits(cpf);
        // The all-equal rule matters: "111.111.111-11" passes both check digits and is rejected
        // only here.
        if (digits == null || digits.length() != 11 || digits.matches("(\\d)\\1{10}")) {
            return false;
        }
        // check is the index of the digit being verified. The digits before it are weighted from
        // check + 1 down to 2.
        for (int check = 9; check <= 10; check++) {
            int sum = 0;
            for (int i = 0; i < check; i++) {
                sum += (digits.charAt(i) - '0') * (check + 1 - i);
            }
            // For 529982247-25 the first sum is 295, and 2950 % 11 = 2 matches digit 2. The second
            // sum is 347, and 3470 % 11 = 5. The last % 10 turns a remainder of 10 into 0.
            if ((sum * 10) % 11 % 10 != digits.charAt(check) - '0') {
                return false;
            }
        }
        return true;
    }

    public static boolean isValid(String cpf) { return isValidCpf(cpf); }

    /**
     * 13 to 19 digits passing the Luhn check.
     */
    public static boolean isValidCardNumber(String number) {
        String digits = StringUtils2.onlyDigits(number);
        if (digits == null || digits.length() < 13 || digits.length() > 19) {
            return false;
        }
        int sum = 0;
        // i counts from the rightmost digit, so every second digit from the right is doubled. A
        // doubled 7 gives 14, which counts as 5.
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    public static boolean isValidCvv(String cvv) {
        // Unlike the other checks, this one does not strip a mask: spaces or other characters
        // fail, and so does null.
        return cvv != null && cvv.matches("\\d{3,4}");
    }

    /**
     * "MM/yy", a real month, not before the current month.
     */
    public static boolean isValidExpirationDate(String date) {
        if (date == null || !date.matches("(0[1-9]|1[0-2])/\\d{2}")) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Two-digit years are read as 20yy.
        int year = 2000 + Integer.parseInt(date.substring(3));
        int month = Integer.parseInt(date.substring(0, 2));
        // Calendar.MONTH is zero-based, hence the + 1. A card expiring in the current month still
        // passes.
        return year > now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1);
    }

    /**
     * An existing day written "dd/MM/yyyy".
     */
    public static boolean isValidDate(String date) {
        if (date == null || !date.matches("\\d{2}/\\d{2}/\\d{4}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // Strict parsing rejects days that do not exist, such as 31/02, instead of rolling them
        // into the next month.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isValidEmail(String email) {
        // Surrounding spaces are ignored for the check, but the caller keeps the untrimmed text.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Letters, spaces and . ' - only, with at least two letters.
     */
    public static boolean isValidName(String name) {
        // The pattern is tried on the trimmed text and the letter count on the whole text.
        // Accented letters count as letters: "Jo" passes, "J." does not.
        return name != null && name.trim().matches("[\\p{L} .'-]+") && name.replaceAll("[^\\p{L}]", "").length() >= 2;
    }

    /**
     * A phone with area code: 10 digits (landline) or 11 (mobile).
     */
    public static boolean isValidPhone(String phone) {
        String digits = StringUtils2.onlyDigits(phone);
        // Neither the area code nor the leading digit is checked; any 10 or 11 digits pass.
        return digits != null && (digits.length() == 10 || digits.length() == 11);
    }

    /**
     * A mobile with area code: 11 digits, the first after the area code being 9.
     */
    public static boolean isValidMobilePhone(String phone) {
        String digits = StringUtils2.onlyDigits(phone);
        // The whole text must come down to 11 digits: two for the area code, a 9, then eight more.
        return digits != null && digits.matches("\\d{2}9\\d{8}");
    }

    public static boolean isValidMobile(String phone) { return isValidMobilePhone(phone); }

    /**
     * A CEP has 8 digits: "12345-678".
     */
    public static boolean isValidZipCode(String zipCode) {
        String digits = StringUtils2.onlyDigits(zipCode);
        // Mask characters are dropped first, so "12345678" and "12345-678" both pass.
        return digits != null && digits.length() == 8;
    }
}
