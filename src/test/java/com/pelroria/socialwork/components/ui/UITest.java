/*
 * Tests the input readers of UI on EditText fields built under Robolectric. Each reader returns
 * the field's text or throws UIValidationException with a message built from the field label. read
 * maps a reader code to its method and label, and rejects asserts both the refusal and its exact
 * message.
 */
package com.pelroria.socialwork.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UITest {

    /**
     * Codes for read. Any value other than EMAIL or PASSWORD falls through to readText.
     */
    private static final int TEXT = 0, EMAIL = 1, PASSWORD = 2;

    private static EditText field(String text) {
        EditText f = new EditText(RuntimeEnvironment.getApplication());
        f.setText(text);
        return f;
    }

    private static String read(int reader, String text) throws UIValidationException {
        switch (reader) {
            case EMAIL: return UI.readEmail(field(text), "邮箱");
            case PASSWORD: return UI.readPassword(field(text), "密码");
            default: return UI.readText(field(text), "用户名");
        }
    }

    /**
     * fail is inside the try, so an accepted value raises AssertionError. That is not a
     * UIValidationException, so it is not caught and the test fails.
     */
    private static void rejects(int reader, String text, String message) {
        try {
            read(reader, text);
            fail("accepted \"" + text + "\"");
        } catch (UIValidationException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void readTextRejectsOnlyEmpty() throws Exception {
        rejects(TEXT, "", "请填写用户名");
        // The surrounding spaces come back unchanged, so readText does not trim.
        assertEquals(" a ", read(TEXT, " a "));
    }

    @Test
    public void readEmailNeedsTwoCharsBeforeAtAndNoSpace() throws Exception {
        rejects(EMAIL, "", "请填写邮箱");
        rejects(EMAIL, "a@x.com", "输入的email地址格式错误");
        rejects(EMAIL, "abx.com", "输入的email地址格式错误");
        rejects(EMAIL, "ab@x .com", "输入的email地址格式错误");
        assertEquals("ab@x", read(EMAIL, "ab@x"));
    }

    @Test
    public void readPasswordNeedsSixChars() throws Exception {
        rejects(PASSWORD, "", "请填写密码");
        rejects(PASSWORD, "12345", "密码不能短于6个字符");
        assertEquals("123456", read(PASSWORD, "123456"));
    }
}
