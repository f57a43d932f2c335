package cz.ixnevex.homeapp.model.entity;

/**
 * Owner of an advert, with the contacts shown on the detail screen.
 */
public class User {
    private String phone;
    private String email;

    public User(String phone, String email) {
        this.phone = phone;
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
