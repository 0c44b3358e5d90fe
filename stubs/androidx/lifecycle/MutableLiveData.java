// Stand-in for AndroidX MutableLiveData (not served here): a LiveData the app sets.
package androidx.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    public MutableLiveData() {
    }

    // postValue
    public void i(T value) {
        postValue(value);
    }
}
