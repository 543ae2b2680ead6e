/*
 * Mutable (name, type) key for the icon cache maps, with defaults of name "0" and type 1.
 */
package com.nd.commplatform.request;

public class IconKey
{
    
    public String getName()
    {
        return name;
    }
    
    public int getType()
    {
        return type;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setType(int type)
    {
        this.type = type;
    }
    
    /**
     * Equality depends only on matching hashCode values, so no cast is needed and any object with
     * the same hash counts as equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean toRet = false;
        if (obj != null)
        {
            if (hashCode() == obj.hashCode())
            {
                toRet = true;
            }
        }
        return toRet;
    }
    
    @Override
    public int hashCode()
    {
        // Example: name "pic" with type 2 hashes the string "pic_2". A null name makes the
        // StringBuilder constructor throw.
        return new StringBuilder(name).append('_').append(type).toString().hashCode();
    }
    
    private int type = 1;
    
    private String name = "0";
}
