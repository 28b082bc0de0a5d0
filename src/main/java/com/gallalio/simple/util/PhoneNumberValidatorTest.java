/*
 * Console program that runs a fixed list of inputs through the four phone-number checks of
 * PsimUserInstance and prints the outcome. The first pass prints one row per input, with a tick or
 * cross for each check. The second pass prints a message for each failing check, and it handles
 * null and empty inputs itself without calling the validator.
 */
package com.gallalio.simple.util;

import java.io.PrintStream;

public class PhoneNumberValidatorTest {
    
    public static void main(String[] args) {
        PsimUserInstance validator = PsimUserInstance.getInstance();
        
        // 测试用例
        String[] testCases = {
            "a123456",
            "abc123",
            "user123456789",
            "test123456789012345",
            "123abc",
            "123456abc",
            "123456",
            "abcdef",
            "a12345",
            "test1234567890123456",
            "a123@456",
            "user-123",
            "test_123",
            "a 123456",
            "",
            null
        };
        
        System.out.println("=== 手机号验证测试 ===");
        System.out.println("格式: 手机号 -> 字母+数字 | 长度6-20 | 无特殊符号 | 综合结果");
        System.out.println("==================================================================================");
        
        for (String testCase : testCases) {
            boolean hasLetterAndDigit = validator.checkPhoneHasLetterAndDigit(testCase);
            boolean lengthValid = validator.checkPhoneLength(testCase);
            boolean noSpecialChars = validator.checkPhoneNoSpecialChars(testCase);
            boolean overallValid = validator.checkPhoneNumberFormat(testCase);
            
            PrintStream out = System.out;
            // Left-aligned fixed widths keep the rows under the header: 20 characters for the
            // input and 8 for each mark. "test1234567890123456" is 20 characters and fills its
            // column exactly.
            out.printf("%-20s -> %-8s | %-8s | %-8s | %-8s%n",
                testCase != null ? testCase : "null",
                hasLetterAndDigit ? "✓" : "✗",
                lengthValid ? "✓" : "✗",
                noSpecialChars ? "✓" : "✗",
                overallValid ? "✓" : "✗"
            );
        }
        
        // 详细错误分析
        System.out.println("\n=== 详细错误分析 ===");
        for (String testCase : testCases) {
            // Null must be tested before isEmpty, or the null case would throw here instead of
            // reaching the else branch.
            if (testCase != null && !testCase.isEmpty()) {
                System.out.println("\n测试: " + testCase);
                if (!validator.checkPhoneHasLetterAndDigit(testCase)) {
                    System.out.println("  ✗ 缺少字母+数字组合");
                }
                if (!validator.checkPhoneLength(testCase)) {
                    System.out.println("  ✗ 长度不在6-20字符范围内");
                }
                if (!validator.checkPhoneNoSpecialChars(testCase)) {
                    System.out.println("  ✗ 包含特殊符号");
                }
            } else {
                System.out.println("\n测试: " + (testCase == null ? "null" : "空字符串"));
                System.out.println("  ✗ 输入为空");
            }
        }
    }
}
