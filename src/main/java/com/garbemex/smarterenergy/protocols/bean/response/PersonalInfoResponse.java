/*
 * Read-only profile of a user as sent by the server. Every field is kept as a String, birthday
 * included, so formats arrive exactly as the server sent them.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * The logged-in user's profile; sex is "0" for male.
 */
public class PersonalInfoResponse {

    private String name;
    private String mobile;
    /**
     * Compared as text, so the checks need "0" and not the number 0.
     */
    private String sex;
    private String birthday;
    private String email;
    private String companyName;
    private String department;
    private String jobNumber;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartment() {
        return department;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    /**
     * Lists every field in quotes, so a null field shows as 'null' and an empty one as ''. This
     * makes the two easy to tell apart in a log.
     */
    @Override
    public String toString() {
        return "PersonalInfoResponse{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", email='" + email + '\'' +
                ", companyName='" + companyName + '\'' +
                ", department='" + department + '\'' +
                ", jobNumber='" + jobNumber + '\'' +
                '}';
    }
}
