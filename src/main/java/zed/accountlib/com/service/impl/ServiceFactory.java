/*
 * Holds no state; getInstance returns a new instance on each call.
 */
package zed.accountlib.com.service.impl;

public class ServiceFactory {
    public static ServiceFactory getInstance(){
        return new ServiceFactory();
    }
}
