/*
 * Holds one advertising plan that Gson reads from JSON, with its price, discount for payment at
 * sight and name. It sorts the plan into a kind by comparing that name with four fixed plan names.
 */
package br.com.velrerix.models.advertise;

import br.com.velrerix.utils.StringUtils2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdvertiseInradarPlan implements Serializable {

    /**
     * The plan checks compare the name with these constants and ignore case, so a name of
     * "completo" or "Completo" makes isFullPlan true.
     */
    private static final String MICRO_PLAN = "MICRO";
    private static final String BASIC_PLAN = "BASICO";
    private static final String FULL_PLAN  = "COMPLETO";
    private static final String IDEAL_PLAN = "IDEAL";

    private String      description;
    @SerializedName("discount_at_sight")
    private double      discountAtSight;
    private Integer     id;
    @SerializedName("monthly_price")
    private double      monthlyPrice;
    private String      name;
    @SerializedName("resource_uri")
    private String      resourceUri;

    /******************************
     * PUBLIC METHODS
     ******************************/

    public String  getDescription()     { return description;                    }
    public double  getDiscountAtSight() { return discountAtSight;                }
    public Integer getId()              { return id;                             }
    public double  getMonthlyPrice()    { return monthlyPrice;                   }
    public String  getName()            { return name;                           }
    public String  getResourceUri()     { return resourceUri;                    }

    /**
     * Each check passes the name through StringUtils2.nullToEmpty before comparing. A name equal
     * to none of the four constants, such as a new plan name, makes all four checks return false.
     */
    public boolean isBasicPlan() { return BASIC_PLAN.equalsIgnoreCase(StringUtils2.nullToEmpty(name));  }
    public boolean isFullPlan()  { return FULL_PLAN.equalsIgnoreCase(StringUtils2.nullToEmpty(name));   }
    public boolean isIdealPlan() { return IDEAL_PLAN.equalsIgnoreCase(StringUtils2.nullToEmpty(name));  }
    public boolean isMicroPlan() { return MICRO_PLAN.equalsIgnoreCase(StringUtils2.nullToEmpty(name));  }

}
