/*
 * Defines six user roles whose codes are distinct powers of two, 1 through 32, so each role
 * occupies its own bit. parse converts either a single code or an exact label back to a role.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 角色枚举
 * 
 *
 */
public enum RoleTypeEnum implements IDictionary {
	/**
	 * 超级管理员
	 */
	Admin(1, "超级管理员"),
	/**
	 * 管理员
	 */
	Teacher(2, "管理员"),
	/**
	 * 学员
	 */
	Student(4, "学员"),
	/**
	 * 班主任
	 */
	SchoolTeacher(8, "班主任"),
	/**
	 * 辅导教师
	 */
	TutorTeacher(16, "辅导教师"),
	/**
	 * 校长
	 */
	SchoolMaster(32, "校长");
	private int value;
	private String label;

	private RoleTypeEnum(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public int getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Matches one exact code only. A combined value such as 6, which is 2 plus 4, hits no case and
	 * returns null, so a set of roles cannot be parsed here.
	 */
	public static RoleTypeEnum parse(int i) {
		RoleTypeEnum result = null;
		switch (i) {
			case 1:
				result = Admin;
				break;
			case 2:
				result = Teacher;
				break;
			case 4:
				result = Student;
				break;
			case 8:
				result = SchoolTeacher;
				break;
			case 16:
				result = TutorTeacher;
				break;
			case 32:
				result = SchoolMaster;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Tests the labels in a different order from the declarations, but all six labels are distinct
	 * and compared by exact equals, so the order never changes the result. Null or unknown text
	 * returns null.
	 */
	public static RoleTypeEnum parse(String label) {
		RoleTypeEnum result = null;

		if (Admin.getLabel().equals(label)) {
			result = Admin;
		} else if (Student.getLabel().equals(label)) {
			result = Student;
		} else if (Teacher.getLabel().equals(label)) {
			result = Teacher;
		} else if (SchoolTeacher.getLabel().equals(label)) {
			result = SchoolTeacher;
		} else if (TutorTeacher.getLabel().equals(label)) {
			result = TutorTeacher;
		} else if (SchoolMaster.getLabel().equals(label)) {
			result = SchoolMaster;
		}
		return result;
	}

	public static List<RoleTypeEnum> getEnumValues() {
		return Arrays.asList(values());
	}
}
