/*
 * Mutable holder with one getter and setter per field and no validation. Each screen sets its own
 * part and passes the same object on. The setters store what they are given, so a null or empty
 * value replaces an earlier one, and the list setters keep the caller's list object rather than a
 * copy. Compared with DealerRegHistoryEntity, it adds country, ID type and number, nationality,
 * confidence, valid, validateId and signature, and it has no status.
 */
package com.evvodex.tunedealer2.Model;

import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A dealer sign-up as it is filled in screen by screen (DealerSignUpAc, LocationDetailsAc,
 * DocumentUploadAc, FaceRecognitionAc, DigitalSignatureAc) and passed on as the "entity" extra.
 * photos stays null until a screen attaches a list; the SIM transfer list starts empty.
 */
public class DealerSignUpEntity implements Serializable {

    /**
     * Plain strings with no format or length check; each stays null until its screen calls the
     * setter.
     */
    private String category;
    private String name;
    private String email;
    private String contactNo;
    private String salesPerson;
    private String companyName;
    private String companyRegNo;
    private String address;
    private String postcode;
    private String city;
    private String state;
    private String country;
    private String bankName;
    private String bankAccountNo;
    private String bankAccountHolderName;
    private String idType;
    private String idNumber;
    /**
     * Date of birth kept as text, in whatever form the setter receives.
     */
    private String dob;
    private String nationality;
    /**
     * Starts null, so code that adds to getPhotos() must first attach a list with setPhotos.
     */
    private List<String> photos;
    /**
     * 0.0 until set; nothing here limits its range.
     */
    private double confidence;
    /**
     * False until a screen sets it.
     */
    private boolean valid;
    private String validateId;
    /**
     * The signature is kept as a single String, in whatever encoding the setter is given.
     */
    private String signature;
    /**
     * Starts as an empty list, not null, but setSelectedSimTransferList(null) makes it null again.
     * Each InventoryEntity in it must be Serializable for the whole entity to serialize as an
     * extra.
     */
    private List<InventoryEntity> selectedSimTransferList = new ArrayList<>();

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getSalesPerson() {
        return salesPerson;
    }

    public void setSalesPerson(String salesPerson) {
        this.salesPerson = salesPerson;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyRegNo() {
        return companyRegNo;
    }

    public void setCompanyRegNo(String companyRegNo) {
        this.companyRegNo = companyRegNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAccountHolderName() {
        return bankAccountHolderName;
    }

    public void setBankAccountHolderName(String bankAccountHolderName) {
        this.bankAccountHolderName = bankAccountHolderName;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public List<String> getPhotos() {
        return photos;
    }

    /**
     * Keeps the given list object, so later changes the caller makes to it show up here.
     */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public double getConfidence() {
        return confidence;
    }

    /**
     * Stored as given, with no rounding or clamping.
     */
    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getValidateId() {
        return validateId;
    }

    public void setValidateId(String validateId) {
        this.validateId = validateId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns the live list, so adding or removing through it edits the entity directly.
     */
    public List<InventoryEntity> getSelectedSimTransferList() {
        return selectedSimTransferList;
    }

    public void setSelectedSimTransferList(List<InventoryEntity> selectedSimTransferList) {
        this.selectedSimTransferList = selectedSimTransferList;
    }
}
