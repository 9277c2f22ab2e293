package j.a;

public abstract class Channel {
    public abstract String authority();

    /**
     * Builds a call for the given method descriptor and call options.
     */
    public abstract <RequestT, ResponseT> e_2<RequestT, ResponseT> newCall(m0<RequestT, ResponseT> methodDescriptor, b callOptions);
}
