/*
 * Plain data holder for a profile update: one billing and one contact address line, each with its
 * zip code, plus a contact number and an email. Each field has its own getter and setter with no
 * validation or defaults, so any field left unset stays null.
 */
package com.evvodex.tunedealer2.Model.ProfileEntity;

public class ProfileRequest {

	/**
	 * Fields have package-private access, so classes in this package can read or write them
	 * directly, bypassing the setters.
	 */
	String billingAddressAddress1;
	String billingAddressZipcode;

	String contactAddressAddress1;
	String contactAddressZipcode;

	String contactNo;
	String email;

	public String getBillingAddressAddress1() {
		return billingAddressAddress1;
	}

	public void setBillingAddressAddress1(String billingAddressAddress1) {
		this.billingAddressAddress1 = billingAddressAddress1;
	}

	public String getBillingAddressZipcode() {
		return billingAddressZipcode;
	}

	public void setBillingAddressZipcode(String billingAddressZipcode) {
		this.billingAddressZipcode = billingAddressZipcode;
	}

	public String getContactAddressAddress1() {
		return contactAddressAddress1;
	}

	public void setContactAddressAddress1(String contactAddressAddress1) {
		this.contactAddressAddress1 = contactAddressAddress1;
	}

	public String getContactAddressZipcode() {
		return contactAddressZipcode;
	}

	public void setContactAddressZipcode(String contactAddressZipcode) {
		this.contactAddressZipcode = contactAddressZipcode;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
