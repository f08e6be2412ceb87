package com.evvodex.tunedealer2.Model;

import java.io.Serializable;

/**
 * The holder's identity read from a document, by the camera (OCR) or the MyKad card reader.
 * Passed between screens as the "data" extra. Only the field of the document's own number is
 * filled: nric (MyKad, MyPR, MyTentera), myTenteraId (MyTentera), passportNumber (passport,
 * iKad, IMM13).
 */
public class ScanResultItemEntity implements Serializable {

    // Names are sent as the "idType" value, so they stay upper case.
    public enum DocumentType {
        MYKAD, MYPR, ARMY_ID, IKAD, PASSPORT, IMM13
    }

    // Sent as the "readerSource" value.
    public enum readerSource {
        CARD_READER, OCR
    }

    private DocumentType documentType;
    private String nric;
    private String myTenteraId;
    private String passportNumber;
    private String fullName;
    private String firstName;
    private String lastName;
    private String address;
    private String poscode;
    private String city;
    private String nationality;
    private String dob;
    private String gender;
    private String countryCode;
    private String captureDocImage; // Base64 JPEG of the document

    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public String getNric() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public String getMyTenteraId() {
        return myTenteraId;
    }

    public void setMyTenteraId(String myTenteraId) {
        this.myTenteraId = myTenteraId;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoscode() {
        return poscode;
    }

    public void setPoscode(String poscode) {
        this.poscode = poscode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCaptureDocImage() {
        return captureDocImage;
    }

    public void setCaptureDocImage(String captureDocImage) {
        this.captureDocImage = captureDocImage;
    }
}
