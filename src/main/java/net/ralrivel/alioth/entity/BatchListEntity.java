package net.ralrivel.alioth.entity;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Amounts and rates are floats, so large sums lose precision beyond about seven significant
 * digits.
 */
public class BatchListEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 批次名称
	 */
	private String batchName;
	
	/**
	 * 已收费
	 */
	private float receiptsCount;
	
	/**
	 * 已收费比率
	 */
	private float receiptsRate;
	
	/**
	 * 未收费
	 */
	private float uncollectedCount;
	
	/**
	 * 未收费比例
	 */
	private float uncollectedRate;

	/**
	 * @return the batchName
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * @param batchName the batchName to set
	 */
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	/**
	 * @return the receiptsCount
	 */
	public float getReceiptsCount() {
		return receiptsCount;
	}
	
	/**
	 * 保留俩位小数的金额
	 */
	public String getReceiptsCount2() {
		// Uses the default locale's format, so grouping separators and the decimal mark vary by
		// locale; for example 1234.567 gives "1,234.57" in an English locale.
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		// Only the maximum is set, so 12.5 prints as "12.5", not "12.50".
		df.setMaximumFractionDigits(2);
		
		return df.format(receiptsCount);
	}

	/**
	 * @param receiptsCount the receiptsCount to set
	 */
	public void setReceiptsCount(float receiptsCount) {
		this.receiptsCount = receiptsCount;
	}

	/**
	 * @return the receiptsRate
	 */
	public float getReceiptsRate() {
		return receiptsRate;
	}

	/**
	 * @param receiptsRate the receiptsRate to set
	 */
	public void setReceiptsRate(float receiptsRate) {
		this.receiptsRate = receiptsRate;
	}

	/**
	 * @return the uncollectedCount
	 */
	public float getUncollectedCount() {
		return uncollectedCount;
	}
	
	/**
	 * 保留俩位小数的金额
	 */
	public String getUncollectedCount2() {
		// Same locale-dependent format as getReceiptsCount2; rounding uses DecimalFormat's default
		// HALF_EVEN mode.
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		df.setMaximumFractionDigits(2);
		
		return df.format(uncollectedCount);
	}

	/**
	 * @param uncollectedCount the uncollectedCount to set
	 */
	public void setUncollectedCount(float uncollectedCount) {
		this.uncollectedCount = uncollectedCount;
	}

	/**
	 * @return the uncollectedRate
	 */
	public float getUncollectedRate() {
		return uncollectedRate;
	}

	/**
	 * @param uncollectedRate the uncollectedRate to set
	 */
	public void setUncollectedRate(float uncollectedRate) {
		this.uncollectedRate = uncollectedRate;
	}
	
}
