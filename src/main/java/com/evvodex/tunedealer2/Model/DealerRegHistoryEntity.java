/*
 * Read-only record: it has getters but no setters or constructor, so its fields are filled only by
 * something that writes them directly. Unset strings and the list stay null, and id stays 0.
 * Unlike DealerSignUpEntity, it carries a review status, remarks and a PDF link, and it has no ID
 * type, ID number, nationality, country or signature fields.
 */
package com.evvodex.tunedealer2.Model;

import java.io.Serializable;
import java.util.List;

/**
 * One past dealer registration as DealerHistoryRegistration lists it, with its review status and
 * documents. Passed to RegistrationSummaryAc and DocumentUploadAc as the "dealerRegHistory" extra.
 */
public class DealerRegHistoryEntity implements Serializable {

    private int id;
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
    private String bankName;
    private String bankAccountNo;
    private String bankAccountHolderName;
    private String dob;
    /**
     * Returned exactly as received; nothing here limits it to a known set of values.
     */
    private String status;
    private String remarks;
    private String pdfUrl;
    /**
     * Serializing this entity as an extra also serializes this list, so each Document in it must
     * be Serializable as well.
     */
    private List<Document> photosUrlAndType;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getSalesPerson() {
        return salesPerson;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyRegNo() {
        return companyRegNo;
    }

    public String getAddress() {
        return address;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getBankAccountHolderName() {
        return bankAccountHolderName;
    }

    public String getDob() {
        return dob;
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it change this entity.
     */
    public List<Document> getPhotosUrlAndType() {
        return photosUrlAndType;
    }

    /**
     * Reply of DealerHistoryRegistration: the registrations made from this device.
     */
    public static class dealerRegHistoryList extends BaseResponse {
        /**
         * Stays null when nothing sets it, so a caller has to check it before iterating.
         */
        private List<DealerRegHistoryEntity> dealerRegHistoryList;

        public List<DealerRegHistoryEntity> getDealerRegHistoryList() {
            return dealerRegHistoryList;
        }
    }
}
