package br.com.velrerix.models.event;

import java.io.Serializable;

/**
 * A ticket type of an event. A null quantity or available count means no limit.
 */
public class EventTicketType implements Serializable {

    private Integer id;
    private String name;
    private double price;
    /**
     * Boxed, so a missing value stays null, which means no limit rather than zero.
     */
    private Integer quantity;
    private Integer available;

    public Integer getAvailable() {
        return available;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
