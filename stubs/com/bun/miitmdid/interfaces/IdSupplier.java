/* Stand-in for the MSA OAID SDK (com.bun.miitmdid): the id supplier handed to IIdentifierListener. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
