/*
 * Wraps a User as an XML extension whose text content is the user's JSON, which
 * UserExtensionProvider reads back with User.fromJson. The namespace appears both in getNamespace
 * and inline in toXML, so both must change together.
 */
package com.beldetro.pro.extensions;

import com.beldetro.pro.models.User;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

public class UserExtensionElement implements ExtensionElement {

    /**
     * Null until setUser is called.
     */
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public CharSequence toXML() {
        // The user's JSON is inserted as element text, escaped for XML; user must be non-null.
        return String.format("<user xmlns='com.beldetro.models:User'>%s</user>", StringUtils.escapeForXML(user.toJson().toString()));
    }

    @Override
    public String getElementName() {
        return "user";
    }

    @Override
    public String getNamespace() {
        return "com.beldetro.models:User";
    }

}
