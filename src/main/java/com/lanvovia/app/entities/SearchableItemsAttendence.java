/*
 * Holds one employee's attendance row for display. It carries the contact fields that
 * SearchableItems also has, except the second work email, plus in time, out time, day status,
 * employee id and a count called RegLateCount. Every value is a string except the drawable
 * resource id. The fourteen-argument constructor fills them all at once, and each can then be read
 * or replaced on its own; nothing here parses the times or the count.
 */
package com.lanvovia.app.entities;

public class SearchableItemsAttendence {

    /**
     * These fields have package access, so same-package code can bypass the accessors. inTime,
     * outTime and RegLateCount stay strings, so any arithmetic or time comparison has to parse
     * them first.
     */
    String sbu_short_form,work_email,phone_ext,image_url,inTime,outTime,day_status,employeeId,RegLateCount;

    public String getRegLateCount() {
        return RegLateCount;
    }

    /**
     * The parameter is regLateCount in lower camel case, so the bare RegLateCount on the next line
     * names the field and not the parameter.
     */
    public void setRegLateCount(String regLateCount) {
        RegLateCount = regLateCount;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getDay_status() {
        return day_status;
    }

    public void setDay_status(String day_status) {
        this.day_status = day_status;
    }

    /**
     * Java allows field declarations anywhere in a class body, so these private fields belong to
     * the object just like those declared above, and the constructor at the bottom fills them too.
     */
    private int imageResource;
    private String employee_name, designation, department,phone_number;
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
    public String getInTime() {
        return inTime;
    }
    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }




    /**
     * The argument order differs from the field declaration order and all but the first argument
     * are strings, so a misplaced argument still compiles. For example, passing outTime before
     * inTime just swaps the two values. No argument is validated, and null is stored as given.
     */
    public SearchableItemsAttendence(int imageResource, String phone_number, String employee_name, String designation,
                                     String department, String sbu_short_form, String work_email, String phone_ext,
                                     String image_url, String inTime, String outTime,String day_status,String employeeId,String RegLateCount)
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
        this.inTime=inTime;
        this.outTime=outTime;
        this.day_status=day_status;
        this.employeeId=employeeId;
        this.RegLateCount=RegLateCount;
    }

}
