/*
 * Names the type of a reported donation; only the name is read.
 */
package br.com.velrerix.models.report;

import java.io.Serializable;

public class ReportDonationType implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
