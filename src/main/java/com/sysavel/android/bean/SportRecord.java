/*
 * Data bean for sport statistics over a period. It holds totals such as steps, distance, calories,
 * climb and sport count, period labels as strings, and a list of per-session DayDetail entries.
 * Every accessor reads or writes its field directly, with no validation or unit conversion, so
 * values are stored exactly as supplied.
 */
package com.sysavel.android.bean;

import java.util.List;

public class SportRecord {
	/**
	 * Held as a long number, while the per-session pace fields in DayDetail are strings.
	 */
	private long avgepace;// 平均配速
	/**
	 * The period labels days, weeks, months and years are kept as plain strings and are not parsed
	 * here.
	 */
	private String days;
	private String weeks;
	private String months;
	private int sumstepnum;// 总计步
	private float sumkilometers;// 总计公里数
	private long sumids;// 总运动次数
	private float sumcalories;// 总卡路里
	/**
	 * No accessor here relates sumdays to the size of detail; the two are set independently.
	 */
	private int sumdays;
	private float sumheight;// 总爬电梯词数
	/**
	 * Total time is a string, not a number, so it cannot be summed without parsing.
	 */
	private String sumspendtime;// 总运动时间
	private String years;
	/**
	 * Stays null until setDetail is called; getDetail returns the same list reference that was
	 * set.
	 */
	private List<DayDetail> detail;

	public List<DayDetail> getDetail() {
		return detail;
	}

	public void setDetail(List<DayDetail> detail) {
		this.detail = detail;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getWeeks() {
		return weeks;
	}

	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}

	public String getMonths() {
		return months;
	}

	public void setMonths(String months) {
		this.months = months;
	}

	public long getSumids() {
		return sumids;
	}

	public void setSumids(long sumids) {
		this.sumids = sumids;
	}

	public String getSumspendtime() {
		return sumspendtime;
	}

	public void setSumspendtime(String sumspendtime) {
		this.sumspendtime = sumspendtime;
	}

	public long getAvgepace() {
		return avgepace;
	}

	public void setAvgepace(long avgepace) {
		this.avgepace = avgepace;
	}

	public float getSumkilometers() {
		return sumkilometers;
	}

	public void setSumkilometers(float sumkilometers) {
		this.sumkilometers = sumkilometers;
	}

	public int getSumstepnum() {
		return sumstepnum;
	}

	public void setSumstepnum(int sumstepnum) {
		this.sumstepnum = sumstepnum;
	}

	public float getSumheight() {
		return sumheight;
	}

	public void setSumheight(float sumheight) {
		this.sumheight = sumheight;
	}

	public float getSumcalories() {
		return sumcalories;
	}

	public void setSumcalories(float sumcalories) {
		this.sumcalories = sumcalories;
	}

	public String getYears() {
		return years;
	}

	public void setYears(String years) {
		this.years = years;
	}

	public int getSumdays() {
		return sumdays;
	}

	public void setSumdays(int sumdays) {
		this.sumdays = sumdays;
	}

	/**
	 * Non-static inner class, so a DayDetail created with new needs an enclosing SportRecord
	 * instance, as in record.new DayDetail().
	 */
	public class DayDetail {
		private long id;
		private long uid;// 用户id
		private String sportdate;// 运动日期
		private String begintime;// 开始时间
		private String endtime;// 结束时间
		/**
		 * Session duration is a string, matching the string total in the outer record.
		 */
		private String spendtime;// 运动时间
		private int stepnum;// 步数
		/**
		 * Per-session distance is a string, whereas the outer sumkilometers is a float, so
		 * building totals needs parsing.
		 */
		private String kilometers;// 公里数
		/**
		 * height and calories are floats, the same types as their outer totals.
		 */
		private float height;	//高度
		private float calories;// 卡路里
		private String orbitpic;// 切片地址
		private String pace;//组合配速 value+min+max
		private String minpace;//	value+min+max
		private String maxpace;// 最大配速
		/**
		 * sporttype and sporttype_name are separate fields, and nothing here keeps them
		 * consistent.
		 */
		private int sporttype;// 运动类型id
		private String sporttype_name;
		/**
		 * Has the same name as the outer days field but is a separate value for each entry.
		 */
		private String days;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getUid() {
			return uid;
		}

		public void setUid(long uid) {
			this.uid = uid;
		}

		public int getSporttype() {
			return sporttype;
		}

		public void setSporttype(int sporttype) {
			this.sporttype = sporttype;
		}

		public String getPace() {
			return pace;
		}

		public void setPace(String pace) {
			this.pace = pace;
		}

		public String getMinpace() {
			return minpace;
		}

		public void setMinpace(String minpace) {
			this.minpace = minpace;
		}
		


		public String getMaxpace() {
			return maxpace;
		}

		public void setMaxpace(String maxpace) {
			this.maxpace = maxpace;
		}

		public String getSportdate() {
			return sportdate;
		}

		public void setSportdate(String sportdate) {
			this.sportdate = sportdate;
		}

		public String getBegintime() {
			return begintime;
		}

		public void setBegintime(String begintime) {
			this.begintime = begintime;
		}

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public String getSpendtime() {
			return spendtime;
		}

		public void setSpendtime(String spendtime) {
			this.spendtime = spendtime;
		}



		public int getStepnum() {
			return stepnum;
		}

		public void setStepnum(int stepnum) {
			this.stepnum = stepnum;
		}

		public String getKilometers() {
			return kilometers;
		}

		public void setKilometers(String kilometers) {
			this.kilometers = kilometers;
		}

		
		public float getHeight() {
			return height;
		}

		public void setHeight(float height) {
			this.height = height;
		}

		public float getCalories() {
			return calories;
		}

		public void setCalories(float calories) {
			this.calories = calories;
		}

		public String getOrbitpic() {
			return orbitpic;
		}

		public void setOrbitpic(String orbitpic) {
			this.orbitpic = orbitpic;
		}

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}

		public String getSporttype_name() {
			return sporttype_name;
		}

		public void setSporttype_name(String sporttype_name) {
			this.sporttype_name = sporttype_name;
		}
		
		
	}
}
