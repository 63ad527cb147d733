// Stand-in for Qt 5's QtApplication binding, the Application class that Qt apps extend.
package org.qtproject.qt5.android.bindings;

public class QtApplication extends android.app.Application
{
}
