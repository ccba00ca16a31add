/*
 * A thin static facade: each method passes its argument unchanged to the matching Validator check
 * and returns that check's answer.
 */
package com.lh.ihrss.util;

import com.lh.common.util.Validator;

/**
 * 输入校验，规则同 com.lh.common.util.Validator。
 */
public class InputValidator {

    public static boolean isValidMobile(String mobile) {
        return Validator.isValidMobile(mobile);
    }

    public static boolean isValidPassword(String password) {
        return Validator.isValidPassword(password);
    }

    public static boolean isValidIdCard(String idCard) {
        return Validator.isValidIdCardNo(idCard);
    }

    /**
     * The validate-prefixed methods work the same way as the isValid ones; only their names
     * differ.
     */
    public static boolean validateRealName(String realName) {
        return Validator.isValidRealName(realName);
    }

    public static boolean validateUserId(String userId) {
        return Validator.isValidUserId(userId);
    }

    /**
     * The four numeric checks take whole numbers, so text input must be parsed before calling
     * them.
     */
    public static boolean isValidSalary(int salary) {
        return Validator.isSalary(salary);
    }

    public static boolean isValidPayYears(int payYears) {
        return Validator.isPayYear(payYears);
    }

    public static boolean isValidRetireAge(int retireAge) {
        return Validator.isRetireYear(retireAge);
    }

    public static boolean isValidRate(int rate) {
        return Validator.isRate(rate);
    }
}
