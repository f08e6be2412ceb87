/*
 * Holds the personal details read from an identity card as strings, built from the raw byte fields
 * that the card reader returns. Each setter decodes its byte array, using the platform default
 * charset through new String or using Convert.dateToString for the date fields and the postcode,
 * and then keeps only the first length characters. Each setter returns this, so a reader can chain
 * all the setters on one instance. Getters return exactly what the last setter stored, or null if
 * that setter was never called. toString prints a short profile from four of the fields.
 */
package com.evvodex.tunedealer2.MyKadReaderHelper.Entity;

import com.evvodex.tunedealer2.MyKadReaderHelper.Convert;

/**
 * Instances carry no validation or defaults, so every field stays null until its setter runs, and
 * callers reading a getter must handle null for fields the card did not supply.
 */
public class JPNEntity {
    // mykad info
    String OriginalName;
    /**
     * Each String field holds a decoded and truncated copy rather than the source bytes, so later
     * changes to the reader's buffer do not affect it.
     */
    String GMPCName;
    String KPTNName;
    String IDNumber;
    String Gender;
    String OldIDNumber;
    String BirthDate;
    String BirthPlace;
    String DateIssued;
    String Citizenship;
    String Race;
    String Religion;
    String EastMalaysian;
    String RJ;
    String KT;
    String OtherID;
    String Category;
    String CardVersion;
    /**
     * The thumbprint and photo fields are kept as raw bytes with no decoding step, unlike the text
     * fields.
     */
    byte[] LeftThumb;
    byte[] RightThumb;
    String GreenCardExpiryDate;
    String GreenCardNationality;
    String Address1;
    String Address2;
    String Address3;
    String Postcode;
    String City;
    String State;
    String SocsoNumber;
    byte[] Photo;
    String Locality;

    public String getOriginalName() {
        return OriginalName;
    }

    /**
     * Pattern shared by the plain text setters: for a 150-byte buffer and length 40, the first 40
     * decoded characters are kept and the padding after them is dropped. A length larger than the
     * decoded string, or a negative length, makes substring throw StringIndexOutOfBoundsException,
     * and a null array throws before that. With a multibyte default charset, the decoded character
     * count can differ from the byte count, so length counts characters, not bytes.
     */
    public JPNEntity setOriginalName(byte[] originalName, int length) {
        OriginalName = new String(originalName);
        OriginalName = OriginalName.substring(0, length);
        return this;
    }

    public String getGMPCName() {
        return GMPCName;
    }

    public JPNEntity setGMPCName(byte[] GMPCName, int length) {
        this.GMPCName = new String(GMPCName);
        this.GMPCName = this.GMPCName.substring(0, length);
        return this;
    }

    public String getKPTNName() {
        return KPTNName;
    }

    public JPNEntity setKPTNName(byte[] KPTNName, int length) {
        this.KPTNName = new String(KPTNName);
        this.KPTNName = this.KPTNName.substring(0, length);
        return this;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    /**
     * The identity number is cut the same way, so any bytes after length, such as padding, are
     * excluded from the value that toString prints as ic.
     */
    public JPNEntity setIDNumber(byte[] IDNumber, int length) {
        this.IDNumber = new String(IDNumber);
        this.IDNumber = this.IDNumber.substring(0, length);
        return this;
    }

    public String getGender() {
        return Gender;
    }

    public JPNEntity setGender(byte[] gender, int length) {
        Gender = new String(gender);
        Gender = Gender.substring(0, length);
        return this;
    }

    public String getOldIDNumber() {
        return OldIDNumber;
    }

    public JPNEntity setOldIDNumber(byte[] OldIDNumber, int length) {
        this.OldIDNumber = new String(OldIDNumber);
        this.OldIDNumber = this.OldIDNumber.substring(0, length);
        return this;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public JPNEntity setBirthDate(byte[] BirthDate, int length) {
        // The date text comes from Convert.dateToString instead of a charset decode, so length
        // must not exceed the length of the string that method returns, or substring throws.
        this.BirthDate = Convert.dateToString(BirthDate);
        this.BirthDate = this.BirthDate.substring(0, length);
        return this;
    }

    public String getBirthPlace() {
        return BirthPlace;
    }

    public JPNEntity setBirthPlace(byte[] BirthPlace, int length) {
        this.BirthPlace = new String(BirthPlace);
        this.BirthPlace = this.BirthPlace.substring(0, length);
        return this;
    }

    public String getDateIssued() {
        return DateIssued;
    }

    public JPNEntity setDateIssued(byte[] DateIssued, int length) {
        // The issue date follows the same conversion and truncation path as the birth date.
        this.DateIssued = Convert.dateToString(DateIssued);
        this.DateIssued = this.DateIssued.substring(0, length);
        return this;
    }

    public String getCitizenship() {
        return Citizenship;
    }

    public JPNEntity setCitizenship(byte[] Citizenship, int length) {
        this.Citizenship = new String(Citizenship);
        this.Citizenship = this.Citizenship.substring(0, length);
        return this;
    }

    public String getRace() {
        return Race;
    }

    public JPNEntity setRace(byte[] Race, int length) {
        this.Race = new String(Race);
        this.Race = this.Race.substring(0, length);
        return this;
    }

    public String getReligion() {
        return Religion;
    }

    public JPNEntity setReligion(byte[] Religion, int length) {
        this.Religion = new String(Religion);
        this.Religion = this.Religion.substring(0, length);
        return this;
    }

    public String getEastMalaysian() {
        return EastMalaysian;
    }

    public JPNEntity setEastMalaysian(byte[] EastMalaysian, int length) {
        this.EastMalaysian = new String(EastMalaysian);
        this.EastMalaysian = this.EastMalaysian.substring(0, length);
        return this;
    }

    public String getRJ() {
        return RJ;
    }

    public JPNEntity setRJ(byte[] RJ, int length) {
        this.RJ = new String(RJ);
        this.RJ = this.RJ.substring(0, length);
        return this;
    }

    public String getKT() {
        return KT;
    }

    public JPNEntity setKT(byte[] KT, int length) {
        this.KT = new String(KT);
        this.KT = this.KT.substring(0, length);
        return this;
    }

    public String getOtherID() {
        return OtherID;
    }

    public JPNEntity setOtherID(byte[] OtherID, int length) {
        this.OtherID = new String(OtherID);
        this.OtherID = this.OtherID.substring(0, length);
        return this;
    }

    public String getCategory() {
        return Category;
    }

    public JPNEntity setCategory(byte[] Category, int length) {
        this.Category = new String(Category);
        this.Category = this.Category.substring(0, length);
        return this;
    }

    public String getCardVersion() {
        return CardVersion;
    }

    public JPNEntity setCardVersion(byte[] CardVersion, int length) {
        this.CardVersion = new String(CardVersion);
        this.CardVersion = this.CardVersion.substring(0, length);
        return this;
    }

    public String getGreenCardExpiryDate() {
        return GreenCardExpiryDate;
    }

    public JPNEntity setGreenCardExpiryDate(byte[] GreenCardExpiryDate, int length) {
        // The expiry date is converted through Convert.dateToString, so it is bounded by that
        // method's output length rather than by the byte count.
        this.GreenCardExpiryDate = Convert.dateToString(GreenCardExpiryDate);
        this.GreenCardExpiryDate = this.GreenCardExpiryDate.substring(0, length);
        return this;
    }

    public String getGreenCardNationality() {
        return GreenCardNationality;
    }

    public JPNEntity setGreenCardNationality(byte[] GreenCardNationality, int length) {
        this.GreenCardNationality = new String(GreenCardNationality);
        this.GreenCardNationality = this.GreenCardNationality.substring(0, length);
        return this;
    }

    public String getAddress1() {
        return Address1;
    }

    public JPNEntity setAddress1(byte[] Address1, int length) {
        this.Address1 = new String(Address1);
        this.Address1 = this.Address1.substring(0, length);
        return this;
    }

    public String getAddress2() {
        return Address2;
    }

    public JPNEntity setAddress2(byte[] Address2, int length) {
        this.Address2 = new String(Address2);
        this.Address2 = this.Address2.substring(0, length);
        return this;
    }

    public String getAddress3() {
        return Address3;
    }

    public JPNEntity setAddress3(byte[] Address3, int length) {
        this.Address3 = new String(Address3);
        this.Address3 = this.Address3.substring(0, length);
        return this;
    }

    public String getPostcode() {
        return Postcode;
    }

    public JPNEntity setPostcode(byte[] Postcode, int length) {
        // The postcode also goes through Convert.dateToString instead of new String, so its text
        // form is whatever that conversion yields, cut to length.
        this.Postcode = Convert.dateToString(Postcode);
        this.Postcode = this.Postcode.substring(0, length);
        return this;
    }

    public String getCity() {
        return City;
    }

    public JPNEntity setCity(byte[] City, int length) {
        this.City = new String(City);
        this.City = this.City.substring(0, length);
        return this;
    }

    public String getState() {
        return State;
    }

    public JPNEntity setState(byte[] State, int length) {
        this.State = new String(State);
        this.State = this.State.substring(0, length);
        return this;
    }

    public String getSocsoNumber() {
        return SocsoNumber;
    }

    public JPNEntity setSocsoNumber(byte[] SocsoNumber, int length) {
        this.SocsoNumber = new String(SocsoNumber);
        this.SocsoNumber = this.SocsoNumber.substring(0, length);
        return this;
    }

    public String getLocality() {
        return Locality;
    }

    /**
     * Locality is the last text field, decoded and truncated like the other plain text setters.
     */
    public JPNEntity setLocality(byte[] Locality, int length) {
        this.Locality = new String(Locality);
        this.Locality = this.Locality.substring(0, length);
        return this;
    }

    @Override
    public String toString(){
        // Only the name, identity number, second address line and gender are included.
        // String.format renders an unset field as the text null rather than failing.
        String profileFormat = "name : %s, ic : %s, address : %s, gender : %s ";
        return String.format(profileFormat, OriginalName , IDNumber , Address2, Gender);
    }
}
