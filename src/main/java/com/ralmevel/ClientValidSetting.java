/*
 * Validates account names and passwords entered on the client, and checks image files by
 * extension. A name or password check first compares the trimmed length with configurable bounds,
 * then matches the untrimmed string against a configurable regex. The result is an int from
 * ErrorCode, where 0 means success. validNameAndPwd runs the name check, then the password check,
 * and stops at the first failure.
 */
package com.ralmevel;

import com.ralmevel.ErrorCode.ErrorType;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClientValidSetting {
	/**
	 * The length limits inside the regex quantifiers are separate from the int bounds below.
	 * Changing one set does not change the other, and whichever is stricter decides the result.
	 */
	private String nameRegex = "[a-zA-Z0-9_@.-]{3,32}$";
	private String pwdRegex = "[a-zA-Z0-9]{6,16}$";
	private int nameMinLength = 3, nameMaxLength = 32, pwdMinLength = 6,
			pwdMaxLength = 16;
	/**
	 * Entries must be lowercase, because getExtension lowercases the extension and checkImageFomat
	 * compares with equals.
	 */
	private String[] imageFormatLimit = { "jpeg", "jpg", "gif", "png" };
	private Pattern pattern = null;
	private Matcher matcher = null;

	public String getNameRegex() {
		return nameRegex;
	}

	public void setNameRegex(String nameRegex) {
		this.nameRegex = nameRegex;
	}

	public String getPwdRegex() {
		return pwdRegex;
	}

	public void setPwdRegex(String pwdRegex) {
		this.pwdRegex = pwdRegex;
	}

	public int getNameMinLength() {
		return nameMinLength;
	}

	public void setNameMinLength(int nameMinLength) {
		this.nameMinLength = nameMinLength;
	}

	public int getNameMaxLength() {
		return nameMaxLength;
	}

	public void setNameMaxLength(int nameMaxLength) {
		this.nameMaxLength = nameMaxLength;
	}

	public int getPwdMinLength() {
		return pwdMinLength;
	}

	public void setPwdMinLength(int pwdMinLength) {
		this.pwdMinLength = pwdMinLength;
	}

	public int getPwdMaxLength() {
		return pwdMaxLength;
	}

	public void setPwdMaxLength(int pwdMaxLength) {
		this.pwdMaxLength = pwdMaxLength;
	}

	public String[] getImageFormatLimit() {
		return imageFormatLimit;
	}

	public void setImageFormatLimit(String[] imageFormatLimit) {
		this.imageFormatLimit = imageFormatLimit;
	}

	public Pattern getPattern() {
		return pattern;
	}

	public void setPattern(Pattern pattern) {
		this.pattern = pattern;
	}

	public Matcher getMatcher() {
		return matcher;
	}

	public void setMatcher(Matcher matcher) {
		this.matcher = matcher;
	}

	public int validName(String name) {
		Pattern pattern = getPattern();
		Matcher matcher = getMatcher();

		// Length is measured after trimming, but the regex sees the raw string. So " alice" passes
		// this length check, then fails the pattern and returns INVALID_USERNAME rather than
		// ERROR_SCOPE_USERNAME.
		if (name == null
				|| name.trim().length() < getNameMinLength()
				|| name.trim().length() > getNameMaxLength()) {
			return ErrorCode
					.getErrorCode(ErrorType.ERROR_SCOPE_USERNAME);
		}

		// The pattern is compiled again on every call, so a regex set through setNameRegex applies
		// at once. matches() requires the whole string to fit the pattern.
		pattern = Pattern.compile(getNameRegex());
		matcher = pattern.matcher(name);

		if (!matcher.matches()) {
			return ErrorCode.getErrorCode(ErrorType.INVALID_USERNAME);
		}

		return ErrorCode.getErrorCode(ErrorType.SUCCESS);
	}

	public int validPwd(String pwd) {
		Pattern pattern = getPattern();
		Matcher matcher = getMatcher();

		if (pwd == null || pwd.trim().length() < getPwdMinLength()
				|| pwd.trim().length() > getPwdMaxLength()) {
			return ErrorCode
					.getErrorCode(ErrorType.ERROR_SCOPE_PASSWORD);

		}

		pattern = Pattern.compile(getPwdRegex());
		matcher = pattern.matcher(pwd);

		if (!matcher.matches()) {
			return ErrorCode.getErrorCode(ErrorType.INVALID_PASSWORD);
		}

		return ErrorCode.getErrorCode(ErrorType.SUCCESS);
	}

	public int validNameAndPwd(String name, String pwd) {
		// Name errors take precedence: when both the name and the password are bad, only the
		// name's code is returned.
		int nameResult = validName(name);
		if (nameResult != ErrorCode.getErrorCode(ErrorType.SUCCESS)) {
			return nameResult;
		}

		int pswdResult = validPwd(pwd);
		if (pswdResult != ErrorCode.getErrorCode(ErrorType.SUCCESS)) {
			return pswdResult;
		}

		return ErrorCode.getErrorCode(ErrorType.SUCCESS);
	}

	public boolean checkImageFomat(File f) {
		// Directories are rejected before the name is examined, so a folder named "pics.png"
		// yields false.
		if (f.isDirectory()) {
			return false;
		}

		String[] imageLimit = getImageFormatLimit();
		String extension = getExtension(f);

		if (extension == null) {
			return false;
		}
		for (String format : imageLimit) {
			if (extension.equals(format)) {
				return true;
			}
		}

		return false;
	}

	private String getExtension(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		// i > 0 rejects names whose only dot is the first character, such as ".png". i < length -
		// 1 rejects a trailing dot, such as "photo.". Both cases return null. Example: "Photo.JPG"
		// gives i = 5 and the extension "jpg".
		if (i > 0 && i < s.length() - 1) {
			ext = s.substring(i + 1).toLowerCase();
		}

		return ext;
	}

}
