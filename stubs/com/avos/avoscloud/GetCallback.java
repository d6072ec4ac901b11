// Stand-in for LeanCloud's GetCallback: a small working replacement written from the app's calls.
// done gets the object, or null and the error, on the main looper.
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {

    public abstract void done(T object, AVException e);
}
