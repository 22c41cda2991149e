/*
 * Holds one employee entry's display data: a drawable resource id, phone number, name,
 * designation, department, SBU short form, two email strings, extension and image URL. Every value
 * is set by the ten-argument constructor and then read or replaced one at a time through plain
 * getters and setters. No field is checked, trimmed or derived from another.
 */
package com.lanvovia.app.entities;

public class SearchableItems {

    /**
     * These five fields have package access, so other classes in this package can read or write
     * them without the accessors. work_email and workEmail are two separate values, each with its
     * own getter and setter.
     */
    String sbu_short_form,work_email,phone_ext,workEmail,image_url;
    private int imageResource;
    private String employee_name, designation, department,phone_number;

    /**
     * Arguments are stored exactly as given, with no null or format checks. The seventh argument
     * fills work_email and the last fills workEmail; both are plain strings, so swapping them
     * compiles without complaint.
     */
    public SearchableItems(int imageResource, String phone_number, String employee_name, String designation,String department,String sbu_short_form,String work_email,String phone_ext,String image_url,String workEmail)
    {
        this.imageResource=imageResource;
        this.phone_number=phone_number;
        this.employee_name=employee_name;
        this.designation=designation;
        this.department=department;
        this.sbu_short_form=sbu_short_form;
        this.work_email=work_email;
        this.phone_ext=phone_ext;
        this.image_url=image_url;
        this.workEmail=workEmail;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getPhone_ext() {
        return phone_ext;
    }

    public void setPhone_ext(String phone_ext) {
        this.phone_ext = phone_ext;
    }

    public int getImageResource()
    {
        return imageResource;
    }
    public String getPhone_number(){ return phone_number;}
    public String getEmployee_name() {return employee_name;}
    public String getDesignation() {return designation;}
    public String getDepartment() {return department;}
    public void setImageResource(int imageResource)
    {
        this.imageResource=imageResource;
    }
    public void setPhone_number(String phoneNumber){this.phone_number=phoneNumber;}
    public void setEmployee_name(String employeeName){this.employee_name=employeeName;}
    public void setDesignation(String designation) {this.designation=designation;}
    public void setDepartment(String department){this.department=department;}
    public String getSbu_short_form() {
        return sbu_short_form;
    }
    public void setSbu_short_form(String sbu_short_form) {
        this.sbu_short_form = sbu_short_form;
    }
    public String getWork_email() {
        return work_email;
    }
    public void setWork_email(String work_email) {
        this.work_email = work_email;
    }
}
