/*
 * Lists eleven industry fields, coded 1 to 11 with slash-joined labels, and converts both stored
 * codes and label text back to constants. The two parse methods fall back differently: unknown
 * codes become IT, the first field, while unknown labels become Org, whose label ends in 其他.
 * getEnumValues lists all eleven in code order.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 专业领域枚举
 * 
 *
 */
public enum ProfessionalEnum implements IDictionary {
	/**
	 * 计算机/互联网/通信/电子
	 */
	IT(1, "计算机/互联网/通信/电子"),
	/**
	 * 会计/金融/银行/保险
	 */
	Money(2, "会计/金融/银行/保险"),
	/**
	 * 贸易/消费/制造/营运
	 */
	Commerce(3, "贸易/消费/制造/营运"),
	/**
	 * 制药/医疗
	 */
	Medical(4, "制药/医疗"),
	/**
	 * 广告/媒体
	 */
	Ad(5, "广告/媒体"),
	/**
	 * 房地产/建筑
	 */
	Building(6, "房地产/建筑"),
	/**
	 * 专业服务/教育/培训
	 */
	Edu(7, "专业服务/教育/培训"),
	/**
	 * 服务业
	 */
	Services(8, "服务业"),
	/**
	 * 物流/运输
	 */
	Logistics(9, "物流/运输"),
	/**
	 * 能源/原材料
	 */
	Energy(10, "能源/原材料"),
	/**
	 * 政府/非盈利机构/其他
	 */
	Org(11, "政府/非盈利机构/其他");

	private int value;
	private String label;

	private ProfessionalEnum(int value, String label) {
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
	 * result starts at IT and default leaves it there, so parse(0) or parse(12) returns IT, and an
	 * unknown code cannot be told apart from 1.
	 */
	public static ProfessionalEnum parse(int i) {
		ProfessionalEnum result = IT;
		switch (i) {
			case 1:
				result = IT;
				break;
			case 2:
				result = Money;
				break;
			case 3:
				result = Commerce;
				break;
			case 4:
				result = Medical;
				break;
			case 5:
				result = Ad;
				break;
			case 6:
				result = Building;
				break;
			case 7:
				result = Edu;
				break;
			case 8:
				result = Services;
				break;
			case 9:
				result = Logistics;
				break;
			case 10:
				result = Energy;
				break;
			case 11:
				result = Org;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Checks each label in declaration order with exact equals and returns on the first match. A
	 * label with a stray space, a single part such as 医疗 rather than 制药/医疗, or null matches none
	 * and falls through to Org. The local result only holds the constant until each return.
	 */
	public static ProfessionalEnum parse(String label) {
		ProfessionalEnum result = null;

		if (IT.getLabel().equals(label)) {
			result = IT;
			return result;
		} else if (Money.getLabel().equals(label)){
			result = Money;
			return result;
		} else if (Commerce.getLabel().equals(label)){
			result = Commerce;
			return result;
		} else if (Medical.getLabel().equals(label)){
			result = Medical;
			return result;
		} else if (Ad.getLabel().equals(label)){
			result = Ad;
			return result;
		} else if (Building.getLabel().equals(label)){
			result = Building;
			return result;
		} else if (Edu.getLabel().equals(label)){
			result = Edu;
			return result;
		} else if (Services.getLabel().equals(label)){
			result = Services;
			return result;
		} else if (Logistics.getLabel().equals(label)){
			result = Logistics;
			return result;
		} else if (Energy.getLabel().equals(label)){
			result = Energy;
			return result;
		} else if (Org.getLabel().equals(label)){
			result = Org;
			return result;
		}
		// 未匹配的标签归为“其他”
		return Org;
	}

	/**
	 * Returns a fixed-size list built over a new copy of values() on each call.
	 */
	public static List<ProfessionalEnum> getEnumValues() {
		return Arrays.asList(values());
	}
}
