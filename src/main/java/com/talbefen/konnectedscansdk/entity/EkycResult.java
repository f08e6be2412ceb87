/*
 * Holds a result made of matching, liveness, ID front and passport parts plus five Boolean flags,
 * and converts it to and from a JSON string with Gson. fromJson parses the text into a tree and
 * hands each nested object to that class's own fromJson. toJson asks each nested part for a
 * JsonObject and serializes the whole tree once at the end. Nested parts may be missing or JSON
 * null and then stay null, but the five flag keys are read without any check.
 */
package com.talbefen.konnectedscansdk.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class EkycResult {
    /**
     * The four nested parts are null whenever the source JSON lacked them or gave JSON null, so
     * callers must check before descending into them.
     */
    private MatchingResult matchingResult;
    private LivenessResult livenessResult;
    /**
     * Flags are boxed Booleans, so they are null after the no-argument constructor until a setter
     * runs.
     */
    private Boolean faceIsMatch;
    private Boolean idFrontIsValid;
    private Boolean idBackIsValid;
    private Boolean isIdFrontBackMatched;
    private IdFront idFront;
    private Boolean passportIsValid;
    private Passport passport;


    public EkycResult(MatchingResult matchingResult, LivenessResult livenessResult, Boolean faceIsMatch, Boolean idFrontIsValid, Boolean idBackIsValid, Boolean isIdFrontBackMatched, IdFront idFront, Boolean passportIsValid, Passport passport) {
        this.matchingResult = matchingResult;
        this.livenessResult = livenessResult;
        this.faceIsMatch = faceIsMatch;
        this.idFrontIsValid = idFrontIsValid;
        this.idBackIsValid = idBackIsValid;
        this.isIdFrontBackMatched = isIdFrontBackMatched;
        this.idFront = idFront;
        this.passportIsValid = passportIsValid;
        this.passport = passport;
    }

    public EkycResult() {
    }

    public static EkycResult fromJson(String json) {
        // Malformed text makes Gson's parser throw, and getAsJsonObject throws
        // IllegalStateException when the top-level value is an array or a primitive instead of an
        // object.
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();

        // Arguments are positional and must follow the constructor order; the five Boolean lookups
        // are interleaved with the nested ones, so swapping two of them compiles yet stores flags
        // in the wrong fields. Each flag key is required: a missing key makes get return null and
        // the call throws NullPointerException, and a JSON null throws
        // UnsupportedOperationException. For example "matchingResult": null yields a null
        // matchingResult, while a missing "faceIsMatch" aborts the whole parse.
        return new EkycResult(
                jsonObject.has("matchingResult") && !jsonObject.get("matchingResult").isJsonNull() ? MatchingResult.fromJson(jsonObject.getAsJsonObject("matchingResult")) : null,
                jsonObject.has("livenessResult") && !jsonObject.get("livenessResult").isJsonNull() ? LivenessResult.fromJson(jsonObject.getAsJsonObject("livenessResult")) : null,
                jsonObject.get("faceIsMatch").getAsBoolean(),
                jsonObject.get("idFrontIsValid").getAsBoolean(),
                jsonObject.get("idBackIsValid").getAsBoolean(),
                jsonObject.get("isIdFrontBackMatched").getAsBoolean(),
                jsonObject.has("idFront") && !jsonObject.get("idFront").isJsonNull() ? IdFront.fromJson(jsonObject.getAsJsonObject("idFront")) : null,
                jsonObject.get("passportIsValid").getAsBoolean(),
                jsonObject.has("passport") && !jsonObject.get("passport").isJsonNull() ? Passport.fromJson(jsonObject.getAsJsonObject("passport")) : null) ;
    }

    public Boolean getFaceIsMatch() {
        return faceIsMatch;
    }

    public Boolean getIdBackIsValid() {
        return idBackIsValid;
    }

    public IdFront getIdFront() {
        return idFront;
    }

    public Boolean getIdFrontIsValid() {
        return idFrontIsValid;
    }

    public Boolean getIsIdFrontBackMatched() {
        return isIdFrontBackMatched;
    }

    public LivenessResult getLivenessResult() {
        return livenessResult;
    }

    public MatchingResult getMatchingResult() {
        return matchingResult;
    }

    public Passport getPassport() {
        return passport;
    }

    public Boolean getPassportIsValid() {
        return passportIsValid;
    }

    public void setFaceIsMatch(Boolean faceIsMatch) {
        this.faceIsMatch = faceIsMatch;
    }

    public void setIdBackIsValid(Boolean idBackIsValid) {
        this.idBackIsValid = idBackIsValid;
    }

    public void setIdFront(IdFront idFront) {
        this.idFront = idFront;
    }

    public void setIdFrontIsValid(Boolean idFrontIsValid) {
        this.idFrontIsValid = idFrontIsValid;
    }

    public void setIsIdFrontBackMatched(Boolean isIdFrontBackMatched) {
        this.isIdFrontBackMatched = isIdFrontBackMatched;
    }

    public void setLivenessResult(LivenessResult livenessResult) {
        this.livenessResult = livenessResult;
    }

    public void setMatchingResult(MatchingResult matchingResult) {
        this.matchingResult = matchingResult;
    }

    public void setPassport(Passport passport) {
        this.passport = passport;
    }

    public void setPassportIsValid(Boolean passportIsValid) {
        this.passportIsValid = passportIsValid;
    }

    /**
     * Builds one JsonObject from the nested parts' JsonObjects and returns its text, using the
     * same key layout that fromJson reads.
     */
    public String toJson() {
        JsonObject rtnObj = new JsonObject();
        // A null nested part is stored as JSON null, which fromJson reads back as null through its
        // isJsonNull check.
        rtnObj.add("matchingResult", this.matchingResult!= null ? this.matchingResult.toJson() : null);
        rtnObj.add("livenessResult", this.livenessResult!= null ? this.livenessResult.toJson() : null);
        // addProperty turns a null Boolean into JSON null, but fromJson needs a real true or false
        // for each flag, so every flag must be set before the output is parsed again.
        rtnObj.addProperty("faceIsMatch", this.faceIsMatch);
        rtnObj.addProperty("idFrontIsValid", this.idFrontIsValid);
        rtnObj.addProperty("idBackIsValid", this.idBackIsValid);
        rtnObj.addProperty("isIdFrontBackMatched", this.isIdFrontBackMatched);
        rtnObj.add("idFront", this.idFront!= null ? this.idFront.toJson() : null);
        rtnObj.addProperty("passportIsValid", this.passportIsValid);
        rtnObj.add("passport", this.passport!= null ? this.passport.toJson() : null);
        // toString writes compact JSON and keeps the null-valued keys.
        return rtnObj.toString();
    }
}
