/*
 * Wraps a single success flag; getData returns a new Receive, whose success is false, when data is
 * null.
 */
package com.belsadex.yingcaipthutouse.bean;

public class ReceiveEntity extends BaseEntity {

    private Receive data;

    public Receive getData() {
        return data == null ?  new Receive() : data;
    }

    public class Receive{
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
