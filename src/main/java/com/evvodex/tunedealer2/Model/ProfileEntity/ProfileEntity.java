/*
 * Holds the dealer's profile as read from the server, to be shown and passed between screens.
 * Every field is a string read through its getter. accountDeletionStatus is the only field with a
 * setter, so it alone can be changed from outside the package once the profile is held.
 */
package com.evvodex.tunedealer2.Model.ProfileEntity;

import java.io.Serializable;

/**
 * The dealer's profile as ProfileURL returns it. Serializable, as EditProfileAc and AmountAc receive
 * it as an intent extra.
 */
public class ProfileEntity implements Serializable {

	String firstName;
	String lastName;
	String contactNo;
	String email;
	String idNumber;
	/**
	 * The contact and billing addresses each keep just one address line plus a zipcode, stored as
	 * text.
	 */
	String contactAddressAddress1;
	String contactAddressZipcode;
	String billingAddressAddress1;
	String billingAddressZipcode;
	String bankAcctName;
	String bankAcct;
	String bankName;
	String companyName;
	String companyRegNo;
	String gstRegNo;
	String accountDeletionStatus;

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getContactNo() {
		return contactNo;
	}

	public String getEmail() {
		return email;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public String getContactAddressAddress1() {
		return contactAddressAddress1;
	}

	public String getContactAddressZipcode() {
		return contactAddressZipcode;
	}

	public String getBillingAddressAddress1() {
		return billingAddressAddress1;
	}

	public String getBillingAddressZipcode() {
		return billingAddressZipcode;
	}

	public String getBankAcctName() {
		return bankAcctName;
	}

	public String getBankAcct() {
		return bankAcct;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyRegNo() {
		return companyRegNo;
	}

	public String getGstRegNo() {
		return gstRegNo;
	}

	public String getAccountDeletionStatus() {
		return accountDeletionStatus;
	}

	/**
	 * Changes only this object's copy of the status; nothing here sends it to the server.
	 */
	public void setAccountDeletionStatus(String accountDeletionStatus) {
		this.accountDeletionStatus = accountDeletionStatus;
	}
}
