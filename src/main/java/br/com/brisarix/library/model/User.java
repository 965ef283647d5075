/*
 * User profile filled by a parser and read through getters only; the class has no setters.
 */
package br.com.brisarix.library.model;

import java.util.Date;

/**
 * The signed-in (or anonymous) user. pushEnabled and organDonor stay null until set.
 */
public class User {

    private boolean anonymous;
    private String msisdnFormatted;
    /**
     * Boxed so that null can mean "not set"; unboxing a null into a boolean throws a
     * NullPointerException.
     */
    private Boolean pushEnabled;
    /**
     * Dates are java.util.Date objects, while birthdate is kept as a plain string.
     */
    private Date subscribedOn;
    private Date expiresOn;
    private Date nextChargeAttempt;
    private String birthdate;
    /**
     * Height and weight are strings, with no unit or numeric parsing here.
     */
    private String height;
    private String weight;
    private String gender;
    private String bloodType;
    private Boolean organDonor;

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getMsisdnFormatted() {
        return msisdnFormatted;
    }

    public Boolean isPushEnabled() {
        return pushEnabled;
    }

    public Date getSubscribedOn() {
        return subscribedOn;
    }

    public Date getExpiresOn() {
        return expiresOn;
    }

    public Date getNextChargeAttempt() {
        return nextChargeAttempt;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getGender() {
        return gender;
    }

    public String getBloodType() {
        return bloodType;
    }

    public Boolean getOrganDonor() {
        return organDonor;
    }
}
