package api;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 인터페이스의 구현체 역할
 */
public class ServiceHandler implements InvocationHandler {
    public final Platform platform;
    public final ServiceMethod methodLoader;
    public final Class<?> service;
    public final Object[] noArgs;

    public ServiceHandler(final ServiceMethod platformMethod, final Class<?> service) {
        this.methodLoader = platformMethod;
        this.service = service;
        // Platform is read once here, so later changes to Platform.current do not reach this
        // handler.
        this.platform = Platform.current;
        // A shared empty array is used when a zero-argument interface call arrives with null args.
        this.noArgs = new Object[]{};
    }

    /**
     * 인터페이스 메서드가 호출될 때 실제로 처리하는 로직
     */
    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {

        /**
         * 메서드 선언 클래스가 Object 클래스인 경우(equals, hashCode 등) invocationHandler에 invoke 메서드를 호출한다.
         */
        if (method.getDeclaringClass() == Object.class) {
            // Object methods run against this handler, so equals, hashCode and toString of the
            // proxy reflect the handler rather than the service.
            return method.invoke(this, args);
        }
        /**
         * 메서드가 args를 받지 않는 경우
         */
        final Object[] args2 = args != null ? args : noArgs;

        /**
         * 플랫폼이 지원하는 메서드이고, 인터페이스에 선언된 메서드일 경우 플랫폼 함수를 호출한다.
         */
        return platform.supportsDefaultMethods && method.isDefault() ?
                platform.invokeDefaultMethod(method, service, proxy, args2) :
                methodLoader.loadServiceMethod(method).invoke(args2);
    }
}
