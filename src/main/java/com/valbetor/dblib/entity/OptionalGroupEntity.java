package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by OptionalGroupEntityDao; the field order is the column order.
 */
public class OptionalGroupEntity {

    private Long id;
    private Long userId;

    public OptionalGroupEntity() {
    }

    public OptionalGroupEntity(Long id, Long userId) {
        this.id = id;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
