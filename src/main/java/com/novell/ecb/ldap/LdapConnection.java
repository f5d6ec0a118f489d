package com.novell.ecb.ldap;

import com.novell.ecb.Connection;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

/**
 * A connection to an LDAP server through the JDK's JNDI provider, bound with a DN and password.
 */
public class LdapConnection implements Connection {

  private LdapContext context;

  private boolean authenticated;

  /**
   * Opens the connection and binds; a null bind DN binds anonymously.
   *
   * @param url      The server URL, e.g. ldap://localhost:389
   * @param bindDN   The DN to bind as
   * @param password The password of the bind DN
   * @throws LdapException if the server cannot be reached or the bind fails
   */
  public LdapConnection(String url, String bindDN, String password) throws LdapException {
    // InitialLdapContext takes a Hashtable, so the environment is built in one.
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, url);
    // Security properties are set only with a bind DN. With a null DN the password is ignored and
    // the bind is anonymous.
    if (bindDN != null) {
      env.put(Context.SECURITY_AUTHENTICATION, "simple");
      env.put(Context.SECURITY_PRINCIPAL, bindDN);
      env.put(Context.SECURITY_CREDENTIALS, password);
    }
    try {
      // Connecting and binding happen here. A wrong password therefore fails in the constructor
      // rather than on the first operation.
      context = new InitialLdapContext(env, null);
    }
    catch (NamingException e) {
      throw new LdapExceptionFactory().getExceptionInstance(e);
    }
    // Reached only when the bind succeeded.
    authenticated = bindDN != null;
  }


  /**
   * True when the connection is bound as a DN rather than anonymously.
   */
  public boolean isAuthenticated() {
    return authenticated;
  }


  /**
   * Sends an extended operation and returns the response that the request builds from the reply.
   *
   * @throws LdapException if the server refuses the operation or the reply cannot be read
   */
  public ExtendedResponse extendedOperation(ExtendedRequest request) throws LdapException {
    try {
      // An error result from the server arrives as a NamingException and leaves as LdapException,
      // with the NamingException as its cause.
      return context.extendedOperation(request);
    }
    catch (NamingException e) {
      throw new LdapExceptionFactory().getExceptionInstance(e);
    }
  }
}
