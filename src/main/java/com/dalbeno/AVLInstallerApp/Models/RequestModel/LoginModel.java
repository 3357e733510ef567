/*
 * Holds a user name and a password in two private fields, with plain getters and setters and no
 * annotations.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

public class LoginModel {
    private String User_Name;
    private String  Password;

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        this.User_Name = user_Name;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

}
