package br.com.velrerix.utils;

/**
 * As validacoes do cadastro; as regras sao as de CpfValidator.
 */
public class ValidationUtils {

    /**
     * Only delegates. Change the rules in CpfValidator so both callers keep agreeing.
     */
    public static boolean isValidName(String name) { return CpfValidator.isValidName(name); }

    public static boolean isValidPhone(String phone) { return CpfValidator.isValidPhone(phone); }
}
