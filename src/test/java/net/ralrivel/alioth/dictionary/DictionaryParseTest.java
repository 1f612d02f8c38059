/*
 * Checks that every constant of three dictionary enums comes back from parse of its own stored
 * value, and that one state keeps its shown label.
 */
package net.ralrivel.alioth.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Stored dictionary values read back to the constants that hold them. */
public class DictionaryParseTest {
    @Test
    public void eachStoredValueParsesBackToItsConstant() {
        // assertSame, not assertEquals, so parse must return the very constant; two constants
        // sharing a stored value would fail here.
        for (CourseTypeEnum type : CourseTypeEnum.values()) {
            assertSame(type, CourseTypeEnum.parse(type.getValue()));
        }
        for (AppTypeEnum type : AppTypeEnum.values()) {
            assertSame(type, AppTypeEnum.parse(type.getValue()));
        }
        for (OnlineTestStateEnum state : OnlineTestStateEnum.values()) {
            assertSame(state, OnlineTestStateEnum.parse(state.getValue()));
        }
        assertEquals("开始答题", OnlineTestStateEnum.StartAnswerQuestion.getLabel());
    }
}
