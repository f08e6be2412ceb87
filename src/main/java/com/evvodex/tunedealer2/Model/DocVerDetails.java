/*
 * Holds what was read from one identity document as plain strings, with no parsing or checks on
 * any value. The fields are package-private and have no setters, so code outside this package can
 * only read them, and any field left unfilled reads as null.
 */
package com.evvodex.tunedealer2.Model;

/**
 * Fields the verifier read from the document; fullDocumentImageBase64 is the cropped document
 * image as Base64 JPEG.
 */
public class DocVerDetails {

    String documentNumber;
    String personalIdNumber;
    /**
     * Base64 text rather than decoded bytes: decode it before building an image from it.
     */
    String fullDocumentImageBase64;
    String fullName;
    String firstName;
    String lastName;
    String gender;
    /**
     * Kept as the text supplied, not as a date type, so its format is whatever the verifier sent.
     */
    String dateOfBirth;
    String address;
    String nationality;
    /**
     * Stored separately from nationality; nothing here derives one from the other.
     */
    String countryCode;

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getPersonalIdNumber() {
        return personalIdNumber;
    }

    public String getFullDocumentImageBase64() {
        return fullDocumentImageBase64;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getAddress() {
        return address;
    }

    public String getNationality() {
        return nationality;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
