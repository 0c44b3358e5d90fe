/*
 * Holds address fields exactly as given, with no checks or defaults, so empty or null values pass
 * straight through. It is built either from explicit values or from a Storefront mailing-address
 * edge. After construction only the zip code and the first and last names can be changed; every
 * other field is fixed.
 */
package com.elritro.onlinefabrics.models;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.io.Serializable;

/**
 * A shipping address: a customer's saved address (mID is its id), the guest address, or the one a
 * checkout is sent to.
 */
public class AddressModel implements Serializable {
    private String address1;
    private String address2;
    private String city;
    private String zipCode;
    private String province;
    private String phone;
    private String firstName;
    private String lastName;
    private String country;
    /**
     * The Storefront id of the address; the explicit constructor accepts any value here, including
     * null.
     */
    private ID mID;

    public AddressModel(String address1, String address2, String city, String zipCode, String province, String phone,
                        String firstName, String lastName, String country, ID mID) {
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.zipCode = zipCode;
        this.province = province;
        this.phone = phone;
        this.firstName = firstName;
        this.lastName = lastName;
        this.country = country;
        this.mID = mID;
    }

    /**
     * Every field is read from edge.getNode(), so both the edge and its node must be non-null; the
     * node's zip becomes zipCode.
     */
    public AddressModel(Storefront.MailingAddressEdge edge) {
        this(edge.getNode().getAddress1(), edge.getNode().getAddress2(), edge.getNode().getCity(), edge.getNode().getZip(),
                edge.getNode().getProvince(), edge.getNode().getPhone(), edge.getNode().getFirstName(),
                edge.getNode().getLastName(), edge.getNode().getCountry(), edge.getNode().getId());
    }

    public ID getmID() {
        return mID;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Together with the name setters, this is the only way to change a field after construction.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getProvince() {
        return province;
    }

    public String getPhone() {
        return phone;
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

    public String getCountry() {
        return country;
    }
}
