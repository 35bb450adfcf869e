/*
 * Plain data holder for one fund record: a ten-argument constructor fills every field, and each
 * field has a getter and setter with no checks or conversion. Dates, the closing period and days
 * are kept as strings exactly as given, while fundtype is an int stored beside fundtypeTxt.
 */
package com.talbelia.fund.beans;

public class NewFund {
    /**
     * Arguments are assigned by position, and their order differs from the field declaration
     * order: sharetitle comes ninth and days last, so callers have to follow this parameter list.
     */
    public NewFund(String issdate, String fundcode, String fundname,
			int fundtype, String fundtypeTxt, String issbegdate,
			String issenddate, String closePeriod, String sharetitle,
			String days) {
		super();
		this.issdate = issdate;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.fundtype = fundtype;
		this.fundtypeTxt = fundtypeTxt;
		this.issbegdate = issbegdate;
		this.issenddate = issenddate;
		this.closePeriod = closePeriod;
		this.sharetitle = sharetitle;
		this.days = days;
	}

	public String getSharetitle() {
		return sharetitle;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	private String sharetitle;
	
	private String issdate;

    private String fundcode;

    private String fundname;

    /**
     * Set independently of fundtypeTxt; no setter keeps the two consistent.
     */
    private int fundtype;

    private String fundtypeTxt;

    private String issbegdate;

    private String issenddate;

    private String closePeriod;

    /**
     * Held as a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String days;

    public String getIssdate() {
        return issdate;
    }

    public void setIssdate(String issdate) {
        this.issdate = issdate;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public int getFundtype() {
        return fundtype;
    }

    public void setFundtype(int fundtype) {
        this.fundtype = fundtype;
    }

    public String getFundtypeTxt() {
        return fundtypeTxt;
    }

    public void setFundtypeTxt(String fundtypeTxt) {
        this.fundtypeTxt = fundtypeTxt;
    }

    public String getIssbegdate() {
        return issbegdate;
    }

    public void setIssbegdate(String issbegdate) {
        this.issbegdate = issbegdate;
    }

    public String getIssenddate() {
        return issenddate;
    }

    public void setIssenddate(String issenddate) {
        this.issenddate = issenddate;
    }

    public String getClosePeriod() {
        return closePeriod;
    }

    public void setClosePeriod(String closePeriod) {
        this.closePeriod = closePeriod;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

}
