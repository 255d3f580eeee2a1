/*
 * Plain holder for one post office, filled through setters and read through getters. Every field
 * starts null, and nothing checks or converts the values. PostOfficeListAdapter reads the text
 * fields to build a row.
 */
package model;

/**
 * One post office with every field of its details and the keys that its row links open.
 */
public class PostOfficeItem {
    /**
     * Shown as the row's first line, in the subOffice view.
     */
    private String officeName;
    /**
     * Kept as text, so leading zeros or other characters survive unchanged. Shown after "Pin Code:
     * ".
     */
    private String pincode;
    /**
     * Shown after the "District: " label, in the stateName view.
     */
    private String districtName;
    /**
     * Shown after the "State: " label, in the districtName view.
     */
    private String stateName;
    /**
     * officeType through relatedHeadOffice are joined into the details text, one per line and in
     * this order. A null field appears there as "null".
     */
    private String officeType;
    private String deliveryStatus;
    private String divisionName;
    private String regionName;
    private String circleName;
    private String taluk;
    /**
     * Shown in the details after "Telephone: ", as PostOfficeActivityTest checks.
     */
    private String telephone;
    private String relatedSubOffice;
    private String relatedHeadOffice;
    /**
     * PostOfficeListAdapter reads none of the four link fields; they are carried alongside the
     * text fields.
     */
    private String stateOfficeLink;
    private String officeLink;
    private String districtLink;
    private String stateLink;

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getOfficeType() {
        return officeType;
    }

    public void setOfficeType(String officeType) {
        this.officeType = officeType;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getTaluk() {
        return taluk;
    }

    public void setTaluk(String taluk) {
        this.taluk = taluk;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRelatedSubOffice() {
        return relatedSubOffice;
    }

    public void setRelatedSubOffice(String relatedSubOffice) {
        this.relatedSubOffice = relatedSubOffice;
    }

    public String getRelatedHeadOffice() {
        return relatedHeadOffice;
    }

    public void setRelatedHeadOffice(String relatedHeadOffice) {
        this.relatedHeadOffice = relatedHeadOffice;
    }

    public void setStateOfficeLink(String stateOfficeLink) {
        this.stateOfficeLink = stateOfficeLink;
    }

    public String getOfficeLink() {
        return officeLink;
    }

    public void setOfficeLink(String officeLink) {
        this.officeLink = officeLink;
    }

    public String getDistrictLink() {
        return districtLink;
    }

    public void setDistrictLink(String districtLink) {
        this.districtLink = districtLink;
    }

    public String getStateLink() {
        return stateLink;
    }

    public void setStateLink(String stateLink) {
        this.stateLink = stateLink;
    }
}
