/*
 * Stores objects in a growable array: add appends at index size after ensureCapacity makes room,
 * and indexOf, get and clear act only on slots below size. Capacity starts at ten and grows by
 * growStep, or doubles while growStep is not positive.
 */
package unnamed;

public final class ObjectList
{
  public Object[] items = new Object[10];
  public int size;
  public int growStep;
  
  public ObjectList()
  {
    growStep = 0;
  }
  
  private static Object[] copyArray(Object[] source, int length)
  {
    Object[] copy = new Object[length];
    // Copies only as many entries as both arrays hold, so a larger copy keeps every entry and
    // leaves the new slots null.
    System.arraycopy(source, 0, copy, 0, Math.min(source.length, length));
    return copy;
  }
  
  private void ensureCapacity(int minCapacity)
  {
    int capacity = items.length;
    if (minCapacity > capacity)
    {
      // grow by growStep, or double when no step is set
      int newCapacity;
      if (growStep > 0) {
        newCapacity = capacity + growStep;
      } else {
        newCapacity = capacity * 2;
      }
      // A step too small for the request is overridden, e.g. capacity 10 with growStep 2 and
      // minCapacity 15 gives 15, not 12.
      if (newCapacity < minCapacity) {
        newCapacity = minCapacity;
      }
      items = copyArray(items, newCapacity);
    }
  }
  
  public final int indexOf(Object item)
  {
    return indexOfFrom(item, 0);
  }
  
  private int indexOfFrom(Object item, int start)
  {
    int i;
    // Null is matched by identity, so equals is never called on a null argument; the result is the
    // first match at or after start, or -1.
    if (item == null)
    {
      for (i = start; i < size; i += 1) {
        if (items[i] == null) {
          return i;
        }
      }
    }
    else
    {
      for (i = start; i < size; i += 1) {
        if (item.equals(items[i])) {
          return i;
        }
      }
    }
    return -1;
  }
  
  public final Object get(int index)
  {
    if (index >= size) {
      throw new ArrayIndexOutOfBoundsException(index + " >= " + size);
    }
    return items[index];
  }
  
  public final void add(Object item)
  {
    ensureCapacity(size + 1);
    items[(size++)] = item;
  }
  
  public final void clear()
  {
    for (int i = 0; i < size; i += 1) {
      items[i] = null;
    }
    size = 0;
  }
  
  public final int hashCode()
  {
    return super.hashCode();
  }
  
  public final String toString()
  {
    return super.toString();
  }
}
